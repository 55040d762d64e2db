package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.InterstitialSmash;

/**
 * Manager-side reward event, tagged with the InterstitialSmash that granted it.
 */
public interface RewardedInterstitialManagerListener {

    /**
     * Invoked when an ad has been rewarded
     */
    public void onInterstitialAdRewarded(InterstitialSmash interstitialSmash);
}
