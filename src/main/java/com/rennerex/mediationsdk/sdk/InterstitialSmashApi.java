package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

/**
 * Like InterstitialApi, but show takes no placement and the listener receives callbacks that name
 * the reporting InterstitialSmash.
 */
public interface InterstitialSmashApi {

    void initInterstitial(Activity activity, String appKey, String userId);

    void loadInterstitial();

    void showInterstitial();

    boolean isInterstitialReady();

    void setInterstitialManagerListener(InterstitialManagerListener listener);

}
