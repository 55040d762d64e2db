package com.rennerex.mediationsdk.sdk;

/**
 * Carries no placement, unlike the rewarded video reward callback.
 */
public interface RewardedInterstitialListener {


    /**
     * Invoked when an ad has been rewarded
     */
    public void onInterstitialAdRewarded();
}
