package com.one.stroke.drawing.connect.nature;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.moupob.mobileads.MoPubRewardedVideos;

/**
 * The rewarded video offered when the player runs out of hints. It goes through the ad SDK's
 * rewarded videos, so its reward reaches the game's rewarded-video listener.
 */
public class PromptAdManager {
    private static final String AD_UNIT = "YOUR_MOPUB_PROMPT_REWARDED_AD_UNIT_ID";

    /** The prompt of the current activity; null until the first prompt and after destroy. */
    public static RewardedVideoAd glRewardedVideoAdPrompt;

    /** Asks for the prompt video at launch, so the first prompt can play it. */
    public static void loadIronsourceVideo() {
        MoPubRewardedVideos.loadRewardedVideo(AD_UNIT);
    }

    /** Plays the prompt video when one is loaded and the activity is in front; else asks for one. */
    public static void loadGlRewardedVideoAdPrompt(Activity activity) {
        if (glRewardedVideoAdPrompt == null) {
            glRewardedVideoAdPrompt = new Prompt();
        }
        ((Prompt) glRewardedVideoAdPrompt).offer(activity);
    }

    private static class Prompt implements RewardedVideoAd {
        private boolean paused;

        void offer(Activity activity) {
            if (!paused && activity != null && !activity.isFinishing() && MoPubRewardedVideos.hasRewardedVideo(AD_UNIT)) {
                MoPubRewardedVideos.showRewardedVideo(AD_UNIT);
            } else {
                MoPubRewardedVideos.loadRewardedVideo(AD_UNIT);
            }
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
            if (glRewardedVideoAdPrompt == this) {
                glRewardedVideoAdPrompt = null;
            }
        }
    }
}
