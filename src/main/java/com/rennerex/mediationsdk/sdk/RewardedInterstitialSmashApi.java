package com.rennerex.mediationsdk.sdk;

/**
 * Adds a setter for a manager listener whose reward callback names the InterstitialSmash.
 */
public interface RewardedInterstitialSmashApi {
    public void setRewardedInterstitialManagerListener(RewardedInterstitialManagerListener listener);
}
