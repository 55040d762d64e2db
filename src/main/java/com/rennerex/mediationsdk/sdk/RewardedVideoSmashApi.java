package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

/**
 * Like RewardedVideoApi plus fetch, but show takes no placement and the listener's callbacks name
 * the RewardedVideoSmash.
 */
public interface RewardedVideoSmashApi {

    void initRewardedVideo(Activity activity, String appKey, String userId);

    void fetchRewardedVideo();

    void showRewardedVideo();

    boolean isRewardedVideoAvailable();

    void setRewardedVideoManagerListener(RewardedVideoManagerListener listener);

}
