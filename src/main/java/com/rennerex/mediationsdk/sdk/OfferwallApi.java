package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

/**
 * Declares the app-facing offerwall calls: init with Activity, app key and user id, show with or
 * without placement, availability, credits and listener.
 */
public interface OfferwallApi {

    void initOfferwall(Activity activity, String appKey, String userId);

    void showOfferwall();

    void showOfferwall(String placementName);

    boolean isOfferwallAvailable();

    void getOfferwallCredits();

    void setOfferwallListener(OfferwallListener offerwallListener);
}
