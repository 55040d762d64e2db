package com.rennerex.mediationsdk.sdk;

/**
 * Adds a setter for a listener that receives only the interstitial rewarded callback.
 */
public interface RewardedInterstitialApi {
    public void setRewardedInterstitialListener(RewardedInterstitialListener listener);
}
