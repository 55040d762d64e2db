package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

import com.rennerex.mediationsdk.EBannerSize;
import com.rennerex.mediationsdk.IronSourceBannerLayout;

/**
 * Same create, load and destroy layout calls as BannerApi, except loadBanner takes no placement
 * name.
 */
public interface BannerSmashApi {


    IronSourceBannerLayout createBanner(Activity activity, EBannerSize size);

    void loadBanner(IronSourceBannerLayout banner);

    void destroyBanner(IronSourceBannerLayout banner);
}
