// Stand-in for MoPub's MoPubRewardedVideos (renamed com.moupob.mobileads.MoPubRewardedVideos): one listener, per-ad-unit loads through AdServer, shows that play to the end.
package com.moupob.mobileads;

import android.content.Context;

import com.moupob.common.MoPub;
import com.moupob.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Clicks are never reported here, unlike MoPub, which calls onRewardedVideoClicked on a tap.
 */
public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loading = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();

    /**
     * Called by MoPub.initializeSdk for a new application: the videos, loads and listener of an
     * earlier one are dropped.
     */
    public static void initializeRewardedVideo(Context context) {
        listener = null;
        loading.clear();
        ready.clear();
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return ready.contains(adUnitId);
    }

    /**
     * A load while one runs for the unit is ignored; a load when one is ready reports success
     * again. Otherwise the answer comes on the main looper: success, or failure with NO_FILL.
     */
    public static void loadRewardedVideo(final String adUnitId) {
        if (adUnitId == null || loading.contains(adUnitId)) {
            return;
        }
        if (ready.contains(adUnitId)) {
            AdServer.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoLoadSuccess(adUnitId);
                    }
                }
            });
            return;
        }
        loading.add(adUnitId);
        final boolean filled = AdServer.request(adUnitId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (!loading.remove(adUnitId)) {
                    return;
                }
                AdServer.log("rewarded " + adUnitId + (filled ? " loaded" : " no fill"));
                if (filled) {
                    ready.add(adUnitId);
                    if (listener != null) {
                        listener.onRewardedVideoLoadSuccess(adUnitId);
                    }
                } else if (listener != null) {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    /**
     * Plays a loaded video over the resumed activity: started, then (the user watches it to the
     * end here) completed with its reward, then closed. Without a loaded video, or with no
     * activity in front, it reports a playback error.
     */
    public static void showRewardedVideo(final String adUnitId) {
        if (!ready.contains(adUnitId) || MoPub.getResumedActivity() == null) {
            final MoPubErrorCode error = ready.contains(adUnitId)
                    ? MoPubErrorCode.VIDEO_PLAYBACK_ERROR : MoPubErrorCode.VIDEO_NOT_AVAILABLE;
            AdServer.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoPlaybackError(adUnitId, error);
                    }
                }
            });
            return;
        }
        ready.remove(adUnitId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                AdServer.log("rewarded " + adUnitId + " shown");
                if (listener != null) {
                    listener.onRewardedVideoStarted(adUnitId);
                }
                AdServer.log("rewarded " + adUnitId + " reward 1");
                if (listener != null) {
                    // Always one unit with an empty label here; MoPub passes the reward set up for
                    // the ad unit.
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("", 1));
                }
                AdServer.log("rewarded " + adUnitId + " dismissed");
                if (listener != null) {
                    listener.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }
}
