package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Adds init success and failure to the load and click events inherited from BannerListener.
 */
public interface BannerSmashListener extends BannerListener {
    /**
     * Invoked when an Banner Initialization process succeeds.
     */
    void onBannerInitSuccess();

    /**
     * Invoked when an Banner Initialization process fails.
     */
    void onBannerInitFailed(IronSourceError error);
}
