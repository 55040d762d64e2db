/*
 * Each call to showAdStart drops any earlier launch ad, makes a new interstitial, and loads it.
 * The listener shows the ad when it loads. Whether the ad fails or is closed, release destroys it.
 */
package com.one.stroke.drawing.connect.nature;

import android.app.Activity;

import com.moupob.mobileads.MoPubErrorCode;
import com.moupob.mobileads.MoPubInterstitial;

/**
 * The launch interstitial: asked for when the activity starts and shown as soon as it loads.
 * Without an ad nothing is shown.
 */
public class StartAdManager {
    private static final String AD_UNIT = "YOUR_MOPUB_START_INTERSTITIAL_AD_UNIT_ID";

    private static MoPubInterstitial startAd;

    public static void showAdStart(final Activity activity) {
        // Calling again before the last ad has finished destroys that ad, so only the newest one
        // is kept.
        if (startAd != null) {
            startAd.destroy();
        }
        final MoPubInterstitial ad = new MoPubInterstitial(activity, AD_UNIT);
        startAd = ad;
        ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // An ad that was replaced by a later call fails the startAd check, so only the
                // current ad is shown, and only while its activity is not finishing.
                if (startAd == ad && !activity.isFinishing()) {
                    ad.show();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                release(ad);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                release(ad);
            }
        });
        ad.load();
    }

    // The launch ad is used once.
    private static void release(MoPubInterstitial ad) {
        ad.destroy();
        // A newer call may already have set startAd to another ad, so the field is cleared only
        // when it still holds this one.
        if (startAd == ad) {
            startAd = null;
        }
    }
}
