package com.one.stroke.drawing.connect.nature;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.moupob.mobileads.MoPubErrorCode;
import com.moupob.mobileads.MoPubInterstitial;
import com.one.stroke.drawing.StrokeApplication;

/**
 * The app's own video, offered when the player runs out of hints. It plays as a full-screen ad
 * with its own listener, apart from the game's rewarded videos: the game's rewarded listener
 * never hears of it, and the game gives its coin for it itself (HintClickListener).
 */
public class PromptAdManager {
    private static final String AD_UNIT = "YOUR_MOPUB_PROMPT_REWARDED_AD_UNIT_ID";

    /** The prompt of the current activity; null until the first prompt and after destroy. */
    public static RewardedVideoAd glRewardedVideoAdPrompt;

    /** Asks for the prompt video at launch, so the first prompt can play it. */
    public static void loadIronsourceVideo() {
        // At launch there may be no activity yet. Nothing is loaded then, and the first prompt
        // only asks for a video.
        Activity activity = StrokeApplication.getActivity();
        if (activity != null) {
            prompt(activity).video.load();
        }
    }

    /** Plays the prompt video when one is loaded and the activity is in front; else asks for one. */
    public static void loadGlRewardedVideoAdPrompt(Activity activity) {
        if (activity != null) {
            prompt(activity).offer();
        }
    }

    // One prompt per activity: a new activity replaces the prompt of the old one.
    private static Prompt prompt(Activity activity) {
        // A holder of another type, or a Prompt built for another activity, is destroyed and
        // replaced.
        if (!(glRewardedVideoAdPrompt instanceof Prompt) || ((Prompt) glRewardedVideoAdPrompt).activity != activity) {
            if (glRewardedVideoAdPrompt != null) {
                // Prompt ignores the context it is given. It clears this field itself when it
                // still holds that instance, and the next line sets it again.
                glRewardedVideoAdPrompt.destroy(activity);
            }
            glRewardedVideoAdPrompt = new Prompt(activity);
        }
        return (Prompt) glRewardedVideoAdPrompt;
    }

    private static class Prompt implements RewardedVideoAd, MoPubInterstitial.InterstitialAdListener {
        final Activity activity;
        final MoPubInterstitial video;
        /**
         * Set by pause and cleared by resume. While set, offer only loads and never shows over a
         * paused activity.
         */
        private boolean paused;

        Prompt(Activity activity) {
            this.activity = activity;
            video = new MoPubInterstitial(activity, AD_UNIT);
            video.setInterstitialAdListener(this);
        }

        void offer() {
            // All three must hold to show. Otherwise a load is asked for, which is also what a
            // video that is not ready needs.
            if (!paused && !activity.isFinishing() && video.isReady()) {
                video.show();
            } else {
                video.load();
            }
        }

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

        // Watched: the next prompt is asked for.
        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            video.load();
        }

        @Override
        public void resume(Context context) {
            paused = false;
        }

        @Override
        public void pause(Context context) {
            paused = true;
        }

        @Override
        public void destroy(Context context) {
            // The Prompt is unusable after this. The field is cleared only if it still points
            // here, so destroying an old prompt leaves a newer one in place.
            video.destroy();
            if (glRewardedVideoAdPrompt == this) {
                glRewardedVideoAdPrompt = null;
            }
        }
    }
}
