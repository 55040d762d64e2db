package com.one.stroke.drawing;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The app's Application. Holds the current Activity for code that has no Activity at hand
 * (the ad managers, the game's screens posting to the UI thread).
 */
public class StrokeApplication extends Application {

    // Weak, so a finished Activity is not kept alive by this holder.
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    /**
     * Each call replaces the held reference. Passing null clears it, and getActivity then returns
     * null.
     */
    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    /** The Activity last set, or null when none is set or it is gone. */
    public static Activity getActivity() {
        return activity.get();
    }
}
