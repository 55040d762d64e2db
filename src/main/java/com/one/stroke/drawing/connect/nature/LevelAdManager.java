package com.one.stroke.drawing.connect.nature;

import android.app.Activity;

import com.moupob.mobileads.MoPubErrorCode;
import com.moupob.mobileads.MoPubInterstitial;

import java.lang.ref.WeakReference;

/**
 * The interstitial between levels. Each call shows it when one is ready and otherwise asks for
 * one, so a later call can show it; after it is closed the next one is asked for.
 */
public class LevelAdManager {
    private static final String AD_UNIT = "YOUR_MOPUB_LEVEL_INTERSTITIAL_AD_UNIT_ID";

    private static MoPubInterstitial levelAd;
    /**
     * Weak, so the ad's activity is only compared, not kept alive. A collected activity reads null
     * and never equals the given one.
     */
    private static WeakReference<Activity> owner = new WeakReference<>(null);

    public static void showAdLevel(Activity activity) {
        if (activity == null) {
            return;
        }
        // This also rebuilds the ad when the old owner has been collected, since get() then
        // returns null.
        if (levelAd != null && owner.get() != activity) {
            // The ad belongs to an activity that is gone.
            levelAd.destroy();
            levelAd = null;
        }
        // The listener reloads after each dismissal, so one ad object serves many levels of the
        // same activity.
        if (levelAd == null) {
            final MoPubInterstitial ad = new MoPubInterstitial(activity, AD_UNIT);
            ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    // Reloads the same ad, so the next call can show it at once.
                    ad.load();
                }
            });
            levelAd = ad;
            owner = new WeakReference<>(activity);
        }
        // A call that finds the ad not ready only loads. The ad then appears at a later call,
        // never as soon as the load finishes.
        if (levelAd.isReady()) {
            levelAd.show();
        } else {
            levelAd.load();
        }
    }
}
