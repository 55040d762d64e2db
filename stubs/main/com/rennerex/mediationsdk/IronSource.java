// Stand-in for IronSource's IronSource (renamed com.rennerex.mediationsdk.IronSource): the activity lifecycle calls GameLauncher makes.
package com.rennerex.mediationsdk;

import android.app.Activity;

public class IronSource {

    // No mediation network is bundled here, so there is no ad activity to resume or pause.
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
