package com.lanvivik.single.liner.ads;

/**
 * Callbacks AdManager uses to drive ad views. The gravity passed is remoteConfig.lastPlacement.
 */
public interface AdListener2 {
    void onBannerState(String placement, AdManager2.Placement2 state, int gravity);
    void onMrecState(String placement, AdManager2.Placement2 state, int gravity);
    void onInterstitialShow(String placement);
    boolean canShowInterstitial(String placement);
    void onResume2();
	void hideAdView();
    void showAdView();
    boolean isAdVisible();
}
