/*
 * Declares the app-facing interstitial calls: init with Activity, app key and user id, then load,
 * show by placement name, readiness check and listener setter.
 */
package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

public interface InterstitialApi {

    void initInterstitial(Activity activity, String appKey, String userId);

    void loadInterstitial();

    void showInterstitial(String placementName);

    boolean isInterstitialReady();

    void setInterstitialListener(InterstitialListener listener);

}
