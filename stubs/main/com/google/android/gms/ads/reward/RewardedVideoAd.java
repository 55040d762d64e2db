// Stand-in for Google Mobile Ads' RewardedVideoAd interface (com.google.android.gms.ads.reward, removed in play-services-ads 20): the lifecycle calls the game forwards.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
