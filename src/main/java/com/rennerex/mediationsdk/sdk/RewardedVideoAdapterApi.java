package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Declares the rewarded video calls a network adapter implements: init with JSON config and a
 * listener, fetch, check availability and show per config.
 */
public interface RewardedVideoAdapterApi {


    void initRewardedVideo(Activity activity, String mediationAppKey, String userId, JSONObject adapterConfig, RewardedVideoSmashListener rewardedVideoListener);

    void fetchRewardedVideo(JSONObject adapterConfig);

    /**
     * Availability is asked per JSON config, so one adapter can answer for several instances.
     */
    boolean isRewardedVideoAvailable(JSONObject adapterConfig);

    void showRewardedVideo(JSONObject adapterConfig, RewardedVideoSmashListener rewardedVideoListener);

    /**
     * Add and remove manage listeners apart from the one passed to init and show.
     */
    void addRewardedVideoListener(RewardedVideoSmashListener listener);

    void removeRewardedVideoListener(RewardedVideoSmashListener listener);
}
