/*
 * Declares the app-facing banner calls: createBanner returns the layout that loadBanner, given a
 * placement name, and destroyBanner then act on.
 */
package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

import com.rennerex.mediationsdk.EBannerSize;
import com.rennerex.mediationsdk.IronSourceBannerLayout;

public interface BannerApi {

    IronSourceBannerLayout createBanner(Activity activity, EBannerSize size);

    void loadBanner(IronSourceBannerLayout banner, String placementName);

    void destroyBanner(IronSourceBannerLayout banner);
}
