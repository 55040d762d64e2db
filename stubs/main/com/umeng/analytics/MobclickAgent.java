// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): keeps which page is resumed and how many sessions it has seen.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static Context resumed;
    private static int sessions;

    /**
     * Nothing is sent here; Umeng reports sessions to its server.
     */
    public static synchronized void onResume(Context context) {
        if (resumed == null) {
            sessions++;
        }
        resumed = context;
    }

    public static synchronized void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
