package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Public interstitial callbacks. Load results arrive through onInterstitialAdReady or
 * onInterstitialAdLoadFailed, show results through onInterstitialAdShowSucceeded or
 * onInterstitialAdShowFailed.
 */
public interface InterstitialListener {

    /**
     * The interstitial ad view has opened. Your Activity will lose focus.
     */
    void onInterstitialAdOpened();

    /**
     * Invoked when the interstitial ad view is about to close.
     */
    void onInterstitialAdClosed();

    /**
     * Invoked when InterstitialAd is ready to be shown after load function was called.
     */
    void onInterstitialAdReady();

    /**
     * Invoked when the load process has failed.
     *
     * @param error - An object which represents an interstitial error
     */
    void onInterstitialAdLoadFailed(IronSourceError error);

    /**
     * Invoked when the Interstitial Ad Unit has been clicked.
     */
    void onInterstitialAdClicked();

    /**
     * Invoked when the Interstitial AD View object is successfully shown (after function show was called).
     */
    void onInterstitialAdShowSucceeded();

    /**
     * Invoked when the Interstitial show failed - when function show was called but Interstitial is not ready yet.
     */
    void onInterstitialAdShowFailed(IronSourceError ironSourceError);

}
