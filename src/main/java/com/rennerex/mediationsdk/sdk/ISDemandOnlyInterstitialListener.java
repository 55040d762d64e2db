package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Like InterstitialListener, but each callback carries the instanceId it belongs to, so one
 * listener can serve several instances. There is no init or visibility callback here; load results
 * come as ready or load failed.
 */
public interface ISDemandOnlyInterstitialListener {

    /**
     * The demandOnly Interstitial ad view has opened. Your Activity will loose focus.
     *
     * @param instanceId
     */
    public void onInterstitialAdOpened(String instanceId);

    /**
     * The demandOnly Interstitial ad view is about to be closed. Your activity will come back
     * into focus.
     *
     * @param instanceId
     */
    public void onInterstitialAdClosed(String instanceId);

    /**
     * Invoked when the Interstitial Ad Unit is ready to be shown.
     *
     * @param instanceId
     */
    public void onInterstitialAdReady(String instanceId);

    /**
     * Invoked when the load process has failed.
     *
     * @param instanceId
     * @param error - the reason why load failed
     */
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);

    /**
     * Called each time the end user has clicked on an demandOnly interstitial ad banner
     *
     * @param instanceId
     */
    public void onInterstitialAdClicked(String instanceId);

    /**
     * called when the demandOnly Interstitial ad was shown successfully
     *
     * @param instanceId
     */
    public void onInterstitialAdShowSucceeded(String instanceId);

    /**
     * called when the demandOnly Interstitial ad failed to show
     *
     * @param instanceId
     * @param error - the reason why show failed
     */
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError error);
}
