/*
 * Declares the interstitial calls a network adapter implements: init with Activity, app key, user
 * id and JSON config, then load, show and readiness checks per config.
 */
package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

import org.json.JSONObject;

public interface InterstitialAdapterApi {


    /**
     * Each call that takes an InterstitialSmashListener is handed the listener directly; add and
     * remove manage registered listeners separately.
     */
    void initInterstitial(Activity activity, String mediationAppKey, String userId, JSONObject adapterConfig, InterstitialSmashListener interstitialListener);

    void loadInterstitial(JSONObject adapterConfig, InterstitialSmashListener interstitialListener);

    void showInterstitial(JSONObject adapterConfig, InterstitialSmashListener interstitialListener);

    boolean isInterstitialReady(JSONObject adapterConfig);

    /**
     * Registering or removing a listener here does not touch the JSON config, so these calls are
     * not tied to one instance.
     */
    void addInterstitialListener(InterstitialSmashListener interstitialListener);

    void removeInterstitialListener(InterstitialSmashListener interstitialListener);

}
