// Stand-in for InnerActive's IAlog (renamed com.lanritix.iineractives.sdk.util.IAlog): the SDK's log, used by the MRAID kit; writes to the Android log.
package com.lanritix.iineractives.sdk.util;

import android.util.Log;

public final class IAlog {

    private static final String TAG = "Inneractive";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }
}
