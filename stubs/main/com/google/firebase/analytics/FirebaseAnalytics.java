// Stand-in for Firebase's FirebaseAnalytics (com.google.firebase.analytics): one instance per process that keeps its settings.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context context;
    private long sessionTimeoutMillis = 1800000;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        // This stub only stores the timeout, which nothing here reads; Firebase uses it to end an
        // inactive session.
        sessionTimeoutMillis = milliseconds;
    }
}
