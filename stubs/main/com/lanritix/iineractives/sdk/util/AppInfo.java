// Stand-in for InnerActive's AppInfo (renamed com.lanritix.iineractives.sdk.util.AppInfo): the app's identity as the SDK reads it.
package com.lanritix.iineractives.sdk.util;

import android.app.Application;

public final class AppInfo {

    /** The running app's package name (its process carries the package's name). */
    public static String getPackageName() {
        // Needs API 28; a secondary process adds a colon suffix.
        return Application.getProcessName();
    }
}
