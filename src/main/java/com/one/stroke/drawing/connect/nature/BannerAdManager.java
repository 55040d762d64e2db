package com.one.stroke.drawing.connect.nature;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.moupob.mobileads.MoPubView;

/**
 * The app's second banner, at the bottom of the activity's banner container. It is shown and
 * hidden together with the game's own banner, and refreshes only while shown.
 */
public class BannerAdManager {
    /**
     * The ad unit id sent with every request this banner makes.
     */
    private static final String AD_UNIT = "YOUR_MOPUB_BOTTOM_BANNER_AD_UNIT_ID";

    private static MoPubView bannerView;

    /** Puts a hidden banner into container and asks for its first ad. */
    public static void loadGlBannerAd(Activity activity, RelativeLayout container) {
        // Only one banner exists at a time. A second call destroys the first and builds a new one
        // for the given activity.
        if (bannerView != null) {
            // A new activity replaces the banner of the old one.
            bannerView.destroy();
            // The old view is also taken out of whatever parent holds it, so no stale banner stays
            // in the old container.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
        bannerView = new MoPubView(activity);
        bannerView.setAdUnitId(AD_UNIT);
        // The banner starts hidden and not refreshing until showFBBannerView, matching the rule
        // that it refreshes only while shown.
        bannerView.setVisibility(View.GONE);
        bannerView.setAutorefreshEnabled(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(bannerView, params);
        // The first ad is requested while still hidden, so it can be ready when the banner is
        // shown.
        bannerView.loadAd();
    }

    /** Hides the banner and stops its refresh. */
    public static void disFBBannerAd() {
        // Before the first load these calls do nothing.
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView.setAutorefreshEnabled(false);
            bannerView.onHide();
        }
    }

    /** Shows the banner and lets it refresh. */
    public static void showFBBannerView() {
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.onShow();
            bannerView.setAutorefreshEnabled(true);
        }
    }
}
