/*
 * Holds analytics SDK state in static fields, plus a lazily created singleton whose only
 * per-instance state is a Context. initFabricAndFlurry sets up Flurry (its logging follows
 * LinerGame.needDebug) and the second SDK, then raises both readiness flags. initFirebase obtains
 * the FirebaseAnalytics instance and sets its session timeout.
 */
package com.lanvivik.single.liner;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvivik.single.liner.util.Logger;

import java.util.HashMap;

public class Analytics {

    private static Analytics instance;

    private Context context;
    private static FirebaseAnalytics firebaseAnalytics;
    private static boolean trackingEnabled;
    private static boolean fabricReady;
    private static boolean flurryReady;

    /**
     * getInstance() runs first, so the singleton is created here if needed before the context is
     * stored on it.
     */
    public static void setContext(Context context) {
        getInstance().context = context;
    }

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public static void initFabricAndFlurry(Context context, String flurryApiKey) {
        new FlurryAgent.Builder().withLogEnabled(LinerGame.needDebug).build(context, flurryApiKey);

        b.a.a.a.c_2.a(context, new com.crashlytics.android.a_2(), new com.crashlytics.android.a.b_2());

        // Both flags are set only after both init calls return, so an exception in either leaves
        // them false.
        fabricReady = true;
        flurryReady = true;
        Logger.log("events", "fabric init");
        Logger.log("events", "flurry init");
    }

    public static void initFirebase(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // 1000*60*5 = 300000 ms, which is a five-minute session timeout.
        firebaseAnalytics.setSessionTimeoutDuration(1000*60*5);
        Logger.log("events", "firebase init");
    }

    public static void trackPurchase(Context context, String title, String purchaseId, String price) {
        if (Analytics.trackingEnabled) {
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_revenue", price);
            eventValue.put("af_content_id", title);
            eventValue.put("af_price", ""+price+"");
            eventValue.put("af_currency", "USD");
            eventValue.put("af_order_id", ""+purchaseId+"");
        }
    }

    public static void logEvent(String eventId) {
    }

}
