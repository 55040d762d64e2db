// Stand-in for MoPub's SDK entry point (renamed com.moupob.common.MoPub): initialises on the main looper and hands out the consent manager.
package com.moupob.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moupob.common.privacy.PersonalInfoManager;
import com.moupob.mobileads.MoPubRewardedVideos;

public class MoPub {
    private static Context appContext;
    private static SdkConfiguration configuration;
    private static PersonalInfoManager personalInfoManager;
    private static boolean initialized;
    private static boolean initializing;
    private static Activity resumedActivity;

    /**
     * Finishes on the main looper, as the SDK does once its config arrives, and then calls the
     * listener. A second call for the same application only reports again.
     */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     final SdkInitializationListener listener) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            // A new application (a new process) starts from nothing.
            appContext = app;
            initialized = false;
            initializing = false;
            personalInfoManager = null;
            MoPubRewardedVideos.initializeRewardedVideo(app);
        }
        configuration = sdkConfiguration;
        if (initialized || initializing) {
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInitializationFinished();
                    }
                });
            }
            return;
        }
        initializing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (appContext != app) {
                    return;
                }
                personalInfoManager = new PersonalInfoManager(app);
                initializing = false;
                initialized = true;
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    /** Null until initialisation has finished, as in the SDK. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /** The activity in the foreground, or null; full-screen ads show over it. */
    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    /**
     * The lifecycle calls other than resume and pause do nothing here.
     */
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void onBackPressed(Activity activity) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
