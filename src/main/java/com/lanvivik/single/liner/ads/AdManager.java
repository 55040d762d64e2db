/*
 * Decides whether interstitials, banners, MREC and rewarded videos may appear, and passes each
 * decision to an AdListener2. The rules come from the AdManager2 held in remoteConfig, which
 * supplies the interstitial cooldown, the placement states, the last gravity and the on/off flag
 * for the ad module. Only the two reset methods write lastInterstitialTime, so callers must call
 * one of them after an ad is actually shown. Without a listener, every show method does nothing
 * and returns false.
 */
package com.lanvivik.single.liner.ads;

public class AdManager {
    private AdManager2 remoteConfig;
    /**
     * Reference time for the interstitial cooldown; it is 0 until a reset method runs, so the
     * first check is passed on time alone.
     */
    private long lastInterstitialTime;
    private AdListener2 listener;

    /* Public API */
    
    public void setListener(AdListener2 listener) {
        // canShowInterstitial and resetRewardedTimer read remoteConfig, so it must first be created
        // here or in setAdsEnabled.
        if (remoteConfig == null) remoteConfig = new AdManager2();
        this.listener = listener;
        remoteConfig.init(listener);
    }

    public boolean canShowInterstitial(String where) {
        // All three must hold: enough time since lastInterstitialTime, the placement allowed by
        // remoteConfig, and the module active.
        return System.currentTimeMillis() - lastInterstitialTime >= remoteConfig.interstitialDelay && remoteConfig.isFullscreenAllowed(where) && remoteConfig.adModuleActive;
    }

    public boolean showInterstitial(String where) {
        if (listener != null) {
            // This does not start the cooldown. Only resetInterstitialTimer and resetRewardedTimer
            // set the time.
            if (canShowInterstitial(where)) {
                listener.showInterstitial(where);
                AdUtils.log("interstitial must be shown at "+where);
                return true;
            }
        }
        return false;
    }

    public boolean showBanner(String where) {
        if (listener != null) {
            // When ads are off, the banner is sent HIDE and false is returned; true means a state
            // from the placement table was sent.
            if (!remoteConfig.adModuleActive) {
                listener.onBannerState(where, AdManager2.Placement2.HIDE, remoteConfig.lastPlacement);
                AdUtils.log("banner must be deleted at "+where);
            } else {
                AdManager2.Placement2 state = remoteConfig.getBannerPlacement(where);
                listener.onBannerState(where, state, remoteConfig.lastPlacement);
                AdUtils.log("banner at " + where + " has state "+state.toString()+" with gravity "+remoteConfig.lastPlacement);
                return true;
            }
        }
        return false;
    }

    public boolean showMrec(String where) {
        if (listener != null) {
            // Same flow as showBanner, but with MREC placement states and onMrecState.
            if (!remoteConfig.adModuleActive) {
                listener.onMrecState(where, AdManager2.Placement2.HIDE, remoteConfig.lastPlacement);
                AdUtils.log("banner must be deleted at "+where);
            } else {
                AdManager2.Placement2 state = remoteConfig.getMrecPlacement(where);
                listener.onMrecState(where, state, remoteConfig.lastPlacement);
                AdUtils.log("mrec at " + where + " has state "+state.toString()+" with gravity "+remoteConfig.lastPlacement);
                return true;
            }
        }
        return false;
    }
    

    public void loadRewardedAd() {
        if (listener != null) {
            // Loads only when no video is ready, so repeated calls do not reload a ready ad.
            if (!listener.isRewardedReady()) listener.loadRewardedVideo();
        }
    }

    public void showRewardedAd() {
        if (listener != null) {
            if (listener.isRewardedReady())listener.showRewardedVideo();
        }
    }


    public boolean isRewardedReady() {
        if (listener == null) return false;
        return listener.isRewardedReady();
    }

    public void resetInterstitialTimer() {
        lastInterstitialTime = System.currentTimeMillis();
    }

    public void resetRewardedTimer() {
        // Backdates the timer so the next interstitial is allowed afterRewardedDelay from now;
        // e.g. with interstitialDelay 30000 and afterRewardedDelay 10000 it is set to now minus
        // 20000, and canShowInterstitial passes 10000 ms later.
        lastInterstitialTime = System.currentTimeMillis() - remoteConfig.interstitialDelay + remoteConfig.afterRewardedDelay;
    }
    
    public void setLogging(boolean enabled) {
        AdUtils.debugEnabled = enabled;
    }
    
    public void setAdsEnabled(boolean enabled) {
        // Before any listener exists, this only records the flag on a new AdManager2.
        if (remoteConfig == null) {
            remoteConfig = new AdManager2();
            remoteConfig.adModuleActive = enabled;
        } else {
            // Only an active module can be changed, so once ads are off, later calls, even with
            // true, leave them off; switching off also sends HIDE for placement "any".
            if (remoteConfig.adModuleActive) {
                remoteConfig.adModuleActive = enabled;
                if (!enabled) {
                    showBanner("any");
                }
            }
        }
    }
    
    public boolean hasActiveAds() {
        // True only when ads are on and at least one MREC placement maps to 1, 2 or 3.
        return remoteConfig != null && remoteConfig.adModuleActive &&
                remoteConfig.mrecPlacements != null && !remoteConfig.mrecPlacements.isEmpty() && (remoteConfig.mrecPlacements.values().contains(2) || remoteConfig.mrecPlacements.values().contains(1) || remoteConfig.mrecPlacements.values().contains(3));
    }
    
    public boolean isEnabled() {
        return remoteConfig != null && remoteConfig.adModuleActive;
    }

    public AdManager2 getRemoteConfig() {
        return remoteConfig;
    }
}
