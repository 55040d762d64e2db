package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.BannerSmash;
import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Banner events reported upward with the BannerSmash that raised them, so the receiver can tell
 * which source fired. Adds reload success and failure events that BannerListener lacks.
 */
public interface BannerLayoutListener {

    /**
     * Invoked when an ad request successfully loaded ad
     */
    void onBannerAdLoaded(BannerSmash bannerSmash);

    /**
     * Invoked when an ad request failed
     *
     * @param error - contains error details.
     */
    void onBannerAdLoadFailed(IronSourceError error, BannerSmash bannerSmash);

    /**
     * Invoked when the user performed a clickthrough
     */
    void onBannerAdClicked(BannerSmash bannerSmash);

    /**
     * Invoked after banner screen was presented.
     */
    void onBannerAdScreenPresented(BannerSmash bannerSmash);

    /**
     * Invoked after banner screen was dismissed.
     */
    void onBannerAdScreenDismissed(BannerSmash bannerSmash);

    /**
     * Invoked when the user left the application.
     */
    void onBannerAdLeftApplication(BannerSmash bannerSmash);

    /**
     * Invoked when an ad request failed after retrying and failed.
     */
    void onBannerAdReloadFailed(BannerSmash bannerSmash);

    /**
     * Invoked when an ad request successfully loaded after retrying.
     */
    void onBannerAdReloaded(BannerSmash bannerSmash);
}
