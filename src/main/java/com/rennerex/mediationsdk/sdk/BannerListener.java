package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Callbacks with no source argument. BannerSmashListener extends it with init results, and
 * BannerLayoutListener mirrors it with a BannerSmash per event.
 */
public interface BannerListener {

    /**
     * Invoked when an ad request successfully loaded ad
     */
    void onBannerAdLoaded();

    /**
     * Invoked when an ad request failed
     *
     * @param error - contains error details.
     */
    void onBannerAdLoadFailed(IronSourceError error);

    /**
     * Invoked when the user performed a clickthrough
     */
    void onBannerAdClicked();

    /**
     * Invoked after banner screen was presented.
     */
    void onBannerAdScreenPresented();

    /**
     * Invoked after banner screen was dismissed.
     */
    void onBannerAdScreenDismissed();

    /**
     * Invoked when the user left the application.
     */
    void onBannerAdLeftApplication();
}
