// Stand-in for MoPub's ad server (the answer com.moupob.mobileads ads get to a request): no ad fills unless a test calls setFill(true).
package com.moupob.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdServer {
    private static boolean fill;

    /** Test hook: from now on every request fills (true) or gets no ad (false, the default). */
    public static void setFill(boolean fill) {
        AdServer.fill = fill;
    }

    /** Whether a request for the ad unit gets an ad. */
    static boolean request(String adUnitId) {
        return fill && adUnitId != null;
    }

    /** Answers come back on the main looper, as the SDK delivers them. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** What an ad did (loaded, no fill, shown, reward, dismissed), in the Android log under the SDK's tag. */
    static void log(String event) {
        Log.d("MoPub", event);
    }
}
