package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Declares the offerwall calls a network adapter implements: init with JSON config, show by
 * placement name, availability and credit queries, and an InternalOfferwallListener setter.
 */
public interface OfferwallAdapterApi {

    void initOfferwall(Activity activity, String mediationAppKey, String userId, JSONObject adapterConfig);

    void showOfferwall(String placementName, JSONObject adapterConfig);

    boolean isOfferwallAvailable();

    void getOfferwallCredits();

    void setInternalOfferwallListener(InternalOfferwallListener offerwallListener);
}
