/*
 * Declares the banner calls a network adapter implements: load into a layout with JSON config and
 * a BannerSmashListener, then reload or destroy.
 */
package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.IronSourceBannerLayout;

import org.json.JSONObject;

/**
 * Both loadBanner and destroyBanner receive the JSON config, so each call can be handled per
 * instance.
 */
public interface BannerAdapterApi {

    void loadBanner(IronSourceBannerLayout banner, JSONObject adapterConfig, BannerSmashListener bannerSmashListener);

    void reloadBanner(JSONObject adapterConfig);

    void destroyBanner(IronSourceBannerLayout banner, JSONObject adapterConfig);
}
