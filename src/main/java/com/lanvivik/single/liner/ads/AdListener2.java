package com.lanvivik.single.liner.ads;

/**
 * Callbacks AdManager uses to drive ad views. The gravity passed is remoteConfig.lastPlacement.
 */
public interface AdListener2 {
    void onBannerState(String placement, AdManager2.Placement2 state, int gravity);
    void onMrecState(String placement, AdManager2.Placement2 state, int gravity);
    void showInterstitial(String placement);
    boolean isPromoAppExcluded(String placement);
    void onAdConfigUpdated();
	void showRewardedVideo();
    void loadRewardedVideo();
    boolean isRewardedReady();
}
