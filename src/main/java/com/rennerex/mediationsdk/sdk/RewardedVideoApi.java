/*
 * Declares the app-facing rewarded video calls: init with Activity, app key and user id, show by
 * placement name, availability check and listener setter.
 */
package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

public interface RewardedVideoApi {


    void initRewardedVideo(Activity activity, String appKey, String userId);

    void showRewardedVideo(String placementName);

    boolean isRewardedVideoAvailable();

    void setRewardedVideoListener(RewardedVideoListener listener);

}
