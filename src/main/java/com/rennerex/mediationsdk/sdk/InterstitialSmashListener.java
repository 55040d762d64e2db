package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Adds init results and a visibility event to InterstitialListener, for the listener that adapters
 * receive.
 */
public interface InterstitialSmashListener extends InterstitialListener {
    /**
     * Invoked when an Interstitial Initialization process succeeds.
     */
    void onInterstitialInitSuccess();

    /**
     * Invoked when an Interstitial Initialization process fails.
     */
    void onInterstitialInitFailed(IronSourceError error);

    /**
     * Invoked when the Interstitial  is visible.
     */
    void onInterstitialAdVisible();
}
