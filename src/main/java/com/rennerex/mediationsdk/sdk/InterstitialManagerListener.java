package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.InterstitialSmash;
import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Smash events reported upward to a manager, each with the InterstitialSmash that raised it, so
 * the manager can tell its sources apart. It reports init failure but has no init success
 * callback, and it adds a visibility event that the public listener lacks.
 */
public interface InterstitialManagerListener {

    /**
     * Invoked when the initialization process has failed.
     */
    void onInterstitialInitFailed(IronSourceError error, InterstitialSmash interstitialSmash);




    /**
     * The interstitial ad view has opened. Your activity will loose focus.
     */
    void onInterstitialAdOpened(InterstitialSmash interstitialSmash);


    /**
     * Invoked when the ad is visible - only when showing the Ad inside mediation
     */
    void onInterstitialAdVisible(InterstitialSmash interstitialSmash);

    /**
     * The interstitial ad view is about to be closed. Your activity will come back
     * into focus.
     */
    void onInterstitialAdClosed(InterstitialSmash interstitialSmash);

    /**
     * Invoked when InterstitialSmash is ready to be shown after load function was called.
     */
    void onInterstitialAdReady(InterstitialSmash interstitialSmash);

    /**
     * Invoked when the load process has failed.
     *
     * @param error - An object which represents an interstitial error
     */
    void onInterstitialAdLoadFailed(IronSourceError error, InterstitialSmash interstitialSmash);

    /**
     * Invoked when the Interstitial Ad Unit has been clicked.
     */
    void onInterstitialAdClicked(InterstitialSmash interstitialSmash);

    /**
     * invoked when the Interstitial Ad Unit has been successfully shown
     */
    void onInterstitialAdShowSucceeded(InterstitialSmash interstitialSmash);

    /**
     * Invoked when the ad fails to show.
     *
     * @param error - An object which represents the reason of showInterstitial failure.
     */
    void onInterstitialAdShowFailed(IronSourceError error, InterstitialSmash interstitialSmash);


}
