/*
 * Hosts the libGDX game in an Android activity and supplies the platform services it needs through
 * GameHost, AdListener2 and ResultListener: ads, in-app billing, GDPR consent, analytics, email,
 * toasts and vibration. onCreate builds LinerGame, fills its static store data, wraps the game
 * view in a FrameLayout, starts MoPub initialization and loads the secondary banner and start ads.
 * initPlatform gathers device info, starts billing, handles push-launch extras, resolves a
 * persistent guid, and either sends the one-time install request or restores the stored GDPR flag.
 * isConsentStateKnown turns true once MoPub is initialized and that install step is settled.
 * setConsentGranted then runs finishStartup, which confirms to the server, logs the app open,
 * configures ad units and listeners, and starts the game. Ad unit ids are static, can be replaced
 * by onAdConfigUpdated, and billing results reach the current screen through onPurchaseCallback.
 */
package com.lanvivik.single.liner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.rennerex.mediationsdk.IronSource;
import com.moupob.common.MoPub;
import com.moupob.common.MoPubReward;
import com.moupob.common.SdkConfiguration;
import com.moupob.common.SdkInitializationListener;
import com.moupob.common.privacy.ConsentStatus;
import com.moupob.common.privacy.PersonalInfoManager;
import com.moupob.mobileads.MoPubErrorCode;
import com.moupob.mobileads.MoPubInterstitial;
import com.moupob.mobileads.MoPubRewardedVideoListener;
import com.moupob.mobileads.MoPubRewardedVideos;
import com.one.stroke.drawing.StrokeApplication;
import com.one.stroke.drawing.connect.nature.BannerAdManager;
import com.one.stroke.drawing.connect.nature.PromptAdManager;
import com.one.stroke.drawing.connect.nature.SharedPreUtil;
import com.one.stroke.drawing.connect.nature.StartAdManager;
import com.lanvivik.single.liner.ads.AdConfig;
import com.lanvivik.single.liner.ads.AdListener2;
import com.lanvivik.single.liner.ads.AdManager2;
import com.lanvivik.single.liner.ads.AdUnits;
import com.lanvivik.single.liner.ads.AdUtils;
import com.lanvivik.single.liner.ads.Banner;
import com.lanvivik.single.liner.ads.BannerSwapper;
import com.lanvivik.single.liner.billing.BillingHelper;
import com.lanvivik.single.liner.billing.BillingResult;
import com.lanvivik.single.liner.billing.Inventory;
import com.lanvivik.single.liner.billing.Purchase;
import com.lanvivik.single.liner.platform.GameHost;
import com.lanvivik.single.liner.platform.ResultListener;
import com.lanvivik.single.liner.push.MessageNotification;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as host, result listener and ad listener at once; onCreate and configureAds point
 * game.host, game.resultListener and the adManager listener back at this activity.
 */
public class GameLauncher extends AndroidApplication implements AdListener2, ResultListener,
        GameHost {
    /**
     * Thirty unlock-pack product ids. onCreate and initBilling assign the array to
     * LinerGame.hintTexts, and its length sets the size of LinerGame.sessionIds, which initBilling
     * fills with one "0.99" per entry.
     */
    private static final String[] unlockPackSkus = {
            "and_oneline_unlock_pack_01", "and_oneline_unlock_pack_02",
            "and_oneline_unlock_pack_03", "and_oneline_unlock_pack_04",
            "and_oneline_unlock_pack_05", "and_oneline_unlock_pack_06",
            "and_oneline_unlock_pack_07", "and_oneline_unlock_pack_08",
            "and_oneline_unlock_pack_09", "and_oneline_unlock_pack_10",
            "and_oneline_unlock_pack_11", "and_oneline_unlock_pack_12",
            "and_oneline_unlock_pack_13", "and_oneline_unlock_pack_14",
            "and_oneline_unlock_pack_15", "and_oneline_unlock_pack_16",
            "and_oneline_unlock_pack_17", "and_oneline_unlock_pack_18",
            "and_oneline_unlock_pack_19", "and_oneline_unlock_pack_20",
            "and_oneline_unlock_pack_21", "and_oneline_unlock_pack_22",
            "and_oneline_unlock_pack_23", "and_oneline_unlock_pack_24",
            "and_oneline_unlock_pack_25", "and_oneline_unlock_pack_26",
            "and_oneline_unlock_pack_27", "and_oneline_unlock_pack_28",
            "and_oneline_unlock_pack_29", "and_oneline_unlock_pack_30",
    };

    /**
     * Created in onCreate. host and resultListener are set to this activity right away, before
     * initializeForView receives it.
     */
    private LinerGame game;

    /**
     * Stays null if the BillingHelper constructor throws in initBilling. trackEvent and
     * onActivityResult both check for null, so in that case purchases are simply skipped.
     */
    private BillingHelper billingHelper;

    /**
     * Assigned only when MoPub reports that it is initialized, either in the init listener or
     * straight after initializeSdk. Until then it is null.
     */
    private PersonalInfoManager consentManager;

    /**
     * One of the two conditions for isConsentStateKnown. It is set by the init listener, or by the
     * direct check after initializeSdk.
     */
    private boolean sdkInitialized = false;
    /**
     * The other condition for isConsentStateKnown. It is set by the install response callback, or
     * at once when the install was already recorded.
     */
    private boolean startupDone = false;
    /**
     * Holds the start timestamp first and is then overwritten with the elapsed time. For example,
     * a start at 1000 ms and a finish at 4500 ms give 3500, saved as "3" under "mopub_time".
     */
    private long mopubInitMillis;
    /**
     * Same scheme as mopubInitMillis, for the install request. The elapsed seconds are saved under
     * "server_time", and finishStartup sends both values to the server.
     */
    private long serverCheckMillis;
    /**
     * Root content view. The game view is added first, and the banner is added later as a later
     * child with a top or bottom layout gravity.
     */
    private FrameLayout bannerLayout;
    private Banner banner;
    private BannerSwapper bannerSwapper;
    private MoPubInterstitial interstitial;
    /**
     * The place passed to the last showInterstitial call that actually showed an ad. It is
     * reported with the impression and click events.
     */
    private String placement;
    /**
     * Set by configureAds. onAdConfigUpdated overwrites it with AdUnits.rewardedId when that id is
     * not empty, and every rewarded load and show reads it at call time.
     */
    private static String rewardedAdUnit;
    private static String interstitialAdUnit;
    private static String bannerAdUnit;
    /**
     * Set by the install response and saved as "under_gdpr". It becomes true on gdpr==1, on a JSON
     * read error, or on any non-success result, and later launches restore it from Prefs.
     */
    private static boolean underGdpr;
    /**
     * True only when this process's install request came back without VALID_SUCCESS. It is never
     * restored from Prefs.
     */
    private static boolean gdprFallback;
    /**
     * Once true it stays true for the process. trackAppOpen reports it as PUSH_TYPE_ID "local"
     * instead of "empty".
     */
    private static boolean launchedFromPush;
    /**
     * Bound to the main looper, so the delayed ad-reload retries posted by the listeners run on
     * the UI thread.
     */
    private Handler handler;

    /**
     * Publishes this activity through StrokeApplication. onResume, onPause and onDestroy later
     * read it back with StrokeApplication.getActivity() for the rewarded prompt ad.
     */
    private void saveActivity() {
        StrokeApplication.setActivity(this);
    }

    /**
     * The steps run in a fixed order. initLocale runs before the game object exists, initView
     * creates mBannerContainer before loadGlBannerAd receives it, and the game view is inside
     * bannerLayout before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first so the ad listeners always have a handler for their retries.
        handler = new Handler(getMainLooper());

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Asks libGDX to hide the system bars while the game runs.
        config.useImmersiveMode = true;

        // Sets the static LinerGame.locale before LinerGame is constructed on the next line.
        initLocale();

        game = new LinerGame(LinerGame.Platform.ANDROID);
        game.host = this;
        game.resultListener = this;

        // Static store data read by the game. initBilling assigns removeAdsSku and hintTexts again
        // with the same values.
        LinerGame.removeAdsSku = "and_oneline_remove_ads";
        LinerGame.hintTexts = unlockPackSkus;
        LinerGame.serverKey = "";
        LinerGame.storeUrl = "https://play.google.com/store/apps/details?id=com.one.stroke.drawing.connect.nature";

        // initializeForView returns the libGDX render view. It goes inside bannerLayout rather
        // than straight into setContentView so banner views can be layered over it.
        View view = initializeForView(game, config);
        bannerLayout = new FrameLayout(this);
        bannerLayout.addView(view);

        setContentView(bannerLayout);

        Analytics.setContext(this);

        initMoPub();
        initView();
        saveActivity();
        initAd();
        saveTime();

        // mBannerContainer must already exist here. Without the earlier initView call this would
        // pass null.
        BannerAdManager.loadGlBannerAd(this, mBannerContainer);
        StartAdManager.showAdStart(this);
    }

    /**
     * Runs only when the stored "first" flag reads true. It then stores the current time as
     * firstStartTime and writes false, so later launches keep the first timestamp.
     */
    private void saveTime() {
        boolean userFirst = SharedPreUtil.getBoolean(this, "first");
        long firstStartTime = System.currentTimeMillis();
        if (userFirst) {//第一次安装时候：添加一个开启首次设置标记。
            SharedPreUtil.put(this, "firstStartTime", firstStartTime);
            SharedPreUtil.put(this, "first", false);
        }
    }

    /**
     * Starts loading the IronSource video used by PromptAdManager. onResume, onPause and onDestroy
     * forward lifecycle calls to PromptAdManager.glRewardedVideoAdPrompt.
     */
    private void initAd() {
        PromptAdManager.loadIronsourceVideo();
    }

    /**
     * Second overlay container, separate from bannerLayout. BannerAdManager places its banner in
     * it.
     */
    RelativeLayout mBannerContainer;
    /**
     * The layout params passed to addContentView replace the ones set just before. The container
     * therefore ends up full width with a wrapped height, layered above the existing content.
     */
    private void initView() {
        mBannerContainer = null;
        mBannerContainer = new RelativeLayout(this);
        mBannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addContentView(mBannerContainer, bannerParams);
    }

    /**
     * Fills the static AppInfo fields that configureAds copies into AdConfig. If the package
     * lookup fails, the version falls back to "1.0.0".
     */
    private void initDeviceInfo() {
        try {
            AppInfo.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppInfo.version = "1.0.0";
        }
        AppInfo.bundleId = getPackageName();
        AppInfo.device = DeviceIds.isLargeScreen(this) ? "tablet" : "phone";
        AppInfo.model = Build.DEVICE;
        AppInfo.os = "Android" + Build.VERSION.RELEASE;
        AppInfo.brand = Build.BRAND;
        AppInfo.store = "google_play";
        // deviceId, limitAdTracking and altId are written only inside this callback. Code that
        // reads them before it runs sees their previous values.
        DeviceIds.fetchDeviceId(new DeviceIds.DeviceIdCallback() {

            @Override
            public void onDeviceId(String id, boolean limitTracking) {
                AppInfo.altId = Prefs.getString("alt");
                AppInfo.deviceId = id;
                AppInfo.limitAdTracking = limitTracking;
            }
        }, this);

        // Uses the market scheme so the Play Store app opens directly, unlike the https storeUrl
        // set in onCreate.
        LinerGame.rateUrl = "market://details?id=" + getPackageName();
    }

    /**
     * Starts MoPub with a list of mediation adapter class names to initialize. Completion is
     * reported through the listener, which records the timing and fills consentManager.
     */
    private void initMoPub() {
        List<String> additionalNetworks = new ArrayList<>();
        additionalNetworks.add("com.moupob.mobileads.VungleRewardedVideo.java");
        additionalNetworks.add("com.moupob.mobileads.AppLovinRewardedVideo.java");
        additionalNetworks.add("com.moupob.mobileads.FacebookRewardedVideo.java");
        additionalNetworks.add("com.moupob.mobileads.GooglePlayServicesRewardedVideo.java");
        additionalNetworks.add("com.moupob.mobileads.InneractiveRewardedVideoForMopub.java");
        additionalNetworks.add("com.moupob.mobileads.IronSourceRewardedVideo.java");
        additionalNetworks.add("com.moupob.mobileads.MillennialRewardedVideo.java");

        SdkConfiguration sdkConfiguration = new SdkConfiguration
                .Builder("YOUR_MOPUB_SDK_AD_UNIT_ID")
                .withNetworksToInit(additionalNetworks)
                .build();

        // Taken just before initializeSdk so the listener can subtract it and get the time
        // initialization took.
        mopubInitMillis = System.currentTimeMillis();

        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                mopubInitMillis = System.currentTimeMillis() - mopubInitMillis;
                DeviceIds.savePref(GameLauncher.this, "mopub_time", "" + mopubInitMillis / 1000);

                consentManager = MoPub.getPersonalInformationManager();
                sdkInitialized = true;
            }
        });
        // Reads the SDK state directly after the call. An SDK that is already initialized
        // therefore counts at once, without waiting for the listener.
        sdkInitialized = MoPub.isSdkInitialized();
        if (sdkInitialized) {
            consentManager = MoPub.getPersonalInformationManager();
        }
    }

    /**
     * Starts the analytics backends, then logs APPLICATION_OPEN through game.host, which onCreate
     * set to this activity. Any exception is swallowed, so analytics trouble cannot stop
     * finishStartup.
     */
    private void trackAppOpen() {
        Analytics.initFabricAndFlurry(this, "YOUR_FLURRY_API_KEY");
        Analytics.initFirebase(this);

        try {

            if (game.host != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("LAUNCH_TYPE", "COLD");
                params.put("PUSH_TYPE_ID", launchedFromPush ? "local" : "empty");
                game.host.logEvent("APPLICATION_OPEN", params, false);
            }

        } catch (Exception e) {
        }
    }

    /**
     * This reads AppInfo.version, bundleId and altId, so it depends on initDeviceInfo having run
     * in initPlatform.
     */
    private void configureAds() {
        // These ids are only starting values. onAdConfigUpdated later replaces each one with the
        // matching AdUnits id when that id is not empty.
        if (AppInfo.testMode) {
            rewardedAdUnit = "";
            interstitialAdUnit = "YOUR_MOPUB_TEST_INTERSTITIAL_AD_UNIT_ID";
            bannerAdUnit = "YOUR_MOPUB_TEST_BANNER_AD_UNIT_ID";
        } else {
            rewardedAdUnit = "";
            interstitialAdUnit = "";
            bannerAdUnit = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
        }
        // Copies the device and app details from initDeviceInfo into AdConfig. Values filled later
        // by the DeviceIds callback are picked up only if it has already run.
        AdConfig.appId = "liner";
        AdConfig.appVersion = AppInfo.version;
        AdConfig.packageName = AppInfo.bundleId;
        AdConfig.deviceType = AppInfo.device;
        // The advertising id comes from the "devID" preference, not from AppInfo.deviceId.
        AdConfig.advertisingId = Prefs.getString("devID");
        AdConfig.altId = AppInfo.altId;
        AdConfig.limitAdTracking = AppInfo.limitAdTracking;
        AdConfig.softwareName = "Android" + Build.VERSION.RELEASE;
        AdConfig.orientation = "port";
        // From here on, adManager callbacks such as onAdConfigUpdated and onBannerState arrive at
        // this activity.
        game.adManager.setLogging(LinerGame.needDebug);
        game.adManager.setListener(this);

        // Registers the rewarded listener globally with MoPub. The listener keeps rewardedReady
        // current and schedules load retries.
        MoPubRewardedVideos.setRewardedVideoListener(rewardedListener);
    }

    /**
     * The single path in this file to game.start. It is reached only from setConsentGranted, on
     * the UI thread, after ad units and listeners are configured.
     */
    private void finishStartup() {
        try {

            // GDPR counts as true only when consentManager exists and either MoPub or underGdpr
            // says it applies. For example, a null consentManager with underGdpr true sends false.
            if (consentManager != null && (consentManager.gdprApplies() || underGdpr)) {
                ServerClient.sendConfirm(true, DeviceIds.loadPref(this, "mopub_time"), DeviceIds.loadPref(this, "server_time"));
            } else {
                ServerClient.sendConfirm(false, DeviceIds.loadPref(this, "mopub_time"), DeviceIds.loadPref(this, "server_time"));
            }

        } catch (Exception e) {
            // Reached when a consentManager call throws. It falls back to the stored underGdpr
            // flag.
            ServerClient.sendConfirm(underGdpr, DeviceIds.loadPref(this, "mopub_time"), DeviceIds.loadPref(this, "server_time"));
        }
        trackAppOpen();
        // configureAds runs before game.start, so the ad listener and unit ids are set before the
        // game begins.
        configureAds();

        game.start();
    }

    /**
     * Builds a "language-country" tag. For example, English in the US gives "en-US", and a locale
     * with no country gives "en-".
     */
    private void initLocale() {
        Locale locale;

        // Android 7.0 and newer keep a list of locales, and only the first is used. Older versions
        // expose one locale through a deprecated field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = getResources().getConfiguration().locale;
        }

        String country = locale.getCountry();
        LinerGame.locale = locale.getLanguage() + "-" + country;
    }

    /**
     * Reads the "bonus" extra that marks a launch from a notification. It is called from
     * initPlatform for the launch intent and from onNewIntent for later taps.
     */
    private void handleLaunchIntent(Bundle extras) {
        // Overwritten on every call, so a later intent without the extra clears
        // LinerGame.pendingPush.
        LinerGame.pendingPush = extras.getBoolean("bonus", false);
        if (LinerGame.pendingPush) {
            try {
                // Resets the interstitial timer when the game and its adManager already exist. Any
                // exception is swallowed.
                if (game != null && game.adManager != null) {
                    game.adManager.resetInterstitialTimer();
                }
            } catch (Exception e) {
            }
            // Logs through the three-argument logEvent with null params.
            logEvent("launch_by_push", null, false);
            launchedFromPush = true;
        }
        extras.putBoolean("bonus", false);
    }


    @Override
    public void initPlatform() {
        // Must run first. configureAds, reached later through finishStartup, reads the AppInfo
        // fields this fills.
        initDeviceInfo();

        // Outside debug builds, libGDX logging is turned off completely.
        if (!LinerGame.needDebug) {
            Gdx.app.setLogLevel(Application.LOG_NONE);
        }

        initBilling();

        if (getIntent() != null && getIntent().getExtras() != null) {
            handleLaunchIntent(getIntent().getExtras());
        }

        // When ads are removed, largeScreen is forced to false before it is saved under
        // "large_screen".
        if (game.adsRemoved) {
            LinerGame.largeScreen = false;
        }

        Prefs.putBoolean("large_screen", LinerGame.largeScreen);

        // The guid is created once and then reused from Prefs. It is the first 50 characters of a
        // hash of a random device id.
        if (Prefs.getString("guid").isEmpty()) {
            LinerGame.guid = Logger.hash(DeviceIds.buildRandomDeviceId()).substring(0, 50);
            Prefs.putString("guid", LinerGame.guid);
        } else {
            LinerGame.guid = Prefs.getString("guid");
        }

        // Sends the install request only until an install has been recorded. The callback writes
        // "install" for any response, so each device asks the server at most once after a
        // response.
        if (!Prefs.getBoolean("install")) {
            serverCheckMillis = System.currentTimeMillis();
            ServerClient.sendInstall(new ServerClient.ResponseCallback() {
                @Override
                public void onResult(ServerClient.Response response) {
                    // startupDone becomes true for any response, including failures, so a server
                    // error does not block isConsentStateKnown.
                    startupDone = true;
                    Prefs.putBoolean("install", true);
                    serverCheckMillis = System.currentTimeMillis() - serverCheckMillis;
                    DeviceIds.savePref(GameLauncher.this, "server_time", "" + serverCheckMillis / 1000);

                    // Outcomes: success with gdpr==1 sets underGdpr. Success without gdpr, or with
                    // another value, leaves underGdpr unchanged. A JSON read error sets it. Any
                    // other result sets both gdprFallback and underGdpr.
                    if (response.resultType == ServerClient.ResultType.VALID_SUCCESS) {
                        try {
                            if (response.json.has("gdpr") && response.json.getInt("gdpr") == 1) {
                                underGdpr = true;
                            }
                        } catch (Exception e) {
                            underGdpr = true;
                        }
                    } else {
                        gdprFallback = true;
                        underGdpr = true;
                    }

                    // Saved so that later launches, which skip the install request, restore the
                    // same value.
                    Prefs.putBoolean("under_gdpr", underGdpr);
                }
            }, LinerGame.guid);
        } else {
            // The install is already recorded, so the startup step is settled at once and the GDPR
            // flag comes from Prefs.
            startupDone = true;
            underGdpr = Prefs.getBoolean("under_gdpr");
        }
    }

    @Override
    public void logEvent(String event, HashMap<String, String> params, boolean timed) {
    }

    /**
     * The single-argument form forwards the event name straight to Analytics.
     */
    @Override
    public void logEvent(String event) {
        Analytics.logEvent(event);
    }

    /**
     * Opens a chooser for any app that accepts ACTION_SEND. The address is passed as a one-element
     * array, as EXTRA_EMAIL requires.
     */
    @Override
    public void sendEmail(String email, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /**
     * Posts to the UI thread because a Toast must be made on a looper thread. This lets callers on
     * the libGDX render thread use it.
     */
    @Override
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameLauncher.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always returns false, and no review flow is started.
     */
    @Override
    public boolean requestReview() {
        return false;
    }

    @Override
    public void setBackgroundColor(Color background) {
    }

    /**
     * Delegates to libGDX, which uses the device vibrator.
     */
    @Override
    public void vibrate(int milliseconds) {
        Gdx.input.vibrate(milliseconds);
    }

    @Override
    public void restorePurchases() {
        if (!game.adsRemoved) {
            if (!LinerGame.largeScreen || game.adManager.isEnabled()) {
                // no action is taken here
            }
        }
    }

    @Override
    public boolean shouldShowConsent() {
        // These log calls and the return expression dereference consentManager. Example: if the
        // SDK says no dialog is due but underGdpr is true, the result is true when the status is
        // UNKNOWN and false for any other status.
        Logger.log("is apply gdpr: " + consentManager.gdprApplies());
        Logger.log("is shouldShowConsentDialog: " + consentManager.shouldShowConsentDialog());
        Logger.log("consent status: " + consentManager.getPersonalInfoConsentStatus());

        // Asks for consent when the SDK says the dialog is due, or when GDPR was flagged (by the
        // server or by the failed-install fallback) and consent is still UNKNOWN. consentManager
        // is assigned only once MoPub has initialized, so callers should wait for isConsentStateKnown()
        // first.
        return consentManager.shouldShowConsentDialog() ||
                (gdprFallback || underGdpr) && consentManager.getPersonalInfoConsentStatus() == ConsentStatus.UNKNOWN;
    }

    /**
     * Runs on the UI thread. Granting or declining both end in finishStartup; only a grant also
     * informs MoPub and writes the IAB preferences.
     */
    @Override
    public void setConsentGranted(final boolean granted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (granted) {
                    if (consentManager != null) consentManager.grantConsent();

                    // Checking consentManager == null before gdprApplies avoids calling it on
                    // null. Example: with the manager missing, applies is true, so both
                    // "IABConsent_SubjectToGDPR" and "IABConsent_ConsentString" are written as
                    // "1".
                    boolean applies = gdprFallback || underGdpr || consentManager == null || consentManager.gdprApplies();
                    DeviceIds.savePref(GameLauncher.this, "IABConsent_SubjectToGDPR", applies ? "1" : "0");
                    if (applies) {
                        DeviceIds.savePref(GameLauncher.this, "IABConsent_ConsentString", "1");
                    }
                }
                finishStartup();
            }
        });
    }

    /**
     * Example: MoPub has initialized but the install response has not arrived, so this returns
     * false. It turns true after the callback sets startupDone.
     */
    @Override
    public boolean isConsentStateKnown() {
        return sdkInitialized && startupDone;
    }

    /**
     * Enables ads unless they were removed and refreshes the current screen. When a remote config
     * exists, it adopts any non-empty AdUnits ids and rebuilds the interstitial, rewarded and
     * banner ads on the UI thread with those ids.
     */
    @Override
    public void onAdConfigUpdated() {
        game.adManager.setAdsEnabled(!game.adsRemoved);

        if (game.getScreen() != null) {
            game.getScreen().update();
        }

        if (game.adManager.getRemoteConfig() != null) {
            if (!AdUnits.bannerId.isEmpty()) {
                bannerAdUnit = AdUnits.bannerId;
            }
            if (!AdUnits.interstitialId.isEmpty()) {
                interstitialAdUnit = AdUnits.interstitialId;
            }
            if (!AdUnits.rewardedId.isEmpty()) {
                rewardedAdUnit = AdUnits.rewardedId;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (interstitial != null) {
                            interstitial.destroy();
                        }
                    } catch (Exception e) {
                    }
                    // A new interstitial is always created and loaded here, even if none existed
                    // before.
                    interstitial = new MoPubInterstitial(GameLauncher.this, interstitialAdUnit);
                    interstitial.setInterstitialAdListener(interstitialListener);
                    interstitial.load();

                    // Requests a rewarded video only when none is held for the current unit.
                    if (!MoPubRewardedVideos.hasRewardedVideo(rewardedAdUnit)) {
                        MoPubRewardedVideos.loadRewardedVideo(rewardedAdUnit);
                    }

                    try {
                        if (banner != null) {
                            // Gravity and visibility are captured before the banner is hidden,
                            // because hiding would make the saved visibility always INVISIBLE.
                            int gravity = banner.gravity;
                            int visibility = banner.getVisibility();
                            banner.setVisibility(View.INVISIBLE);
                            BannerAdManager.disFBBannerAd();
                            banner.onHide();

                            banner.setAutorefreshEnabled(false);
                            banner.destroy();
                            banner = null;
                            // With banner now null, updateBanner builds a new Banner on the new
                            // unit id when the old one was visible. If it was hidden, nothing is
                            // created until the next PLACE state.
                            updateBanner(visibility == View.VISIBLE, gravity);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Does nothing once ads are removed. If no interstitial exists yet, this call only creates and
     * loads one, so it cannot show an ad.
     */
    @Override
    public void showInterstitial(final String place) {
        if (!game.adsRemoved) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (interstitial == null) {
                        interstitial = new MoPubInterstitial(GameLauncher.this, interstitialAdUnit);

                        interstitial.setInterstitialAdListener(interstitialListener);
                        interstitial.load();
                    } else if (interstitial.isReady()) {

                        // The timer is reset and the placement recorded before show(), so the
                        // impression event sent on display carries this place.
                        game.adManager.resetInterstitialTimer();
                        placement = place;

                        interstitial.show();
                    } else {
                        interstitial.load();
                    }
                }
            });
        }
    }

    /**
     * One listener instance is shared by every MoPubInterstitial created here, in showInterstitial
     * and in onAdConfigUpdated.
     */
    private MoPubInterstitial.InterstitialAdListener interstitialListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(
                MoPubInterstitial interstitial) {
            AdUtils.log("mpInterstitial load");
        }

        @Override
        public void onInterstitialFailed(
                MoPubInterstitial interstitial,
                MoPubErrorCode errorCode) {
            AdUtils.log("mpInterstitial did fail to load");
            // Retries after AdConfig.retryDelay. It reloads whatever interstitial the field holds
            // when the delay ends, which may be a replacement, and keeps retrying for as long as
            // loads fail.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GameLauncher.this.interstitial != null) {
                        GameLauncher.this.interstitial.load();
                    }
                }
            }, AdConfig.retryDelay);
        }

        @Override
        public void onInterstitialShown(
                MoPubInterstitial interstitial) {
            // Reports the current interstitial unit and the placement recorded by showInterstitial
            // just before show().
            HashMap<String, String> params = new HashMap<>();
            params.put("adUnit", interstitialAdUnit);
            params.put("placement", placement);
            logEvent("ad_interstitial_impression", params, false);
            game.adManager.resetInterstitialTimer();
        }

        @Override
        public void onInterstitialClicked(
                MoPubInterstitial interstitial) {
            HashMap<String, String> params = new HashMap<>();
            params.put("adUnit", interstitialAdUnit);
            params.put("placement", placement);
            logEvent("ad_interstitial_click", params, false);
        }

        @Override
        public void onInterstitialDismissed(
                MoPubInterstitial interstitial) {
            AdUtils.log("mpInterstitial disappear");
            // Resets the timer and starts loading the next ad right after dismissal, so a later
            // showInterstitial can find one ready.
            game.adManager.resetInterstitialTimer();

            if (GameLauncher.this.interstitial != null) {
                GameLauncher.this.interstitial.load();
            }

            // Screens belong to the libGDX thread, so leaving an AD_SCREEN is posted there instead
            // of run on the UI thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (game.getScreen() != null) {
                        BaseScreen screen = game.getScreen();

                        if (screen.getType() == BaseScreen.ScreenType.AD_SCREEN) {
                            screen.onBackPressed();
                        }
                    }
                }
            });
        }
    };

    /**
     * HIDE hides the banner. PLACE shows it or hides it depending on gravity. Other states are
     * ignored. Once ads are removed, every call hides it.
     */
    @Override
    public void onBannerState(String place, AdManager2.Placement2 state, int gravity) {
        if (!game.adsRemoved) {
            switch (state) {
                case HIDE: {
                    updateBanner(false, gravity);
                    break;
                }

                case PLACE: {
                    // Only gravity 1 and 2 show the banner. In showBanner, 2 places it at the bottom
                    // and 1 at the top; any other value hides it.
                    switch (gravity) {
                        case 1: {
                            updateBanner(true, gravity);
                            break;
                        }

                        case 2: {
                            updateBanner(true, gravity);
                            break;
                        }

                        default: {
                            updateBanner(false, gravity);
                            break;
                        }
                    }

                    // Logged for every PLACE state, including a gravity such as 0 that hides the
                    // banner.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("place", place);
                    logEvent("banner_show", params, false);
                    break;
                }

                default:
                    break;
            }
        } else {
            updateBanner(false, gravity);
        }
    }

    @Override
    public void onMrecState(String place, AdManager2.Placement2 state, int gravity) {
    }

    /**
     * Runs on the UI thread. A Banner is created lazily on the first visible request, and
     * afterwards the same object is shown or hidden rather than rebuilt.
     */
    private void showBanner(final boolean visible, final int gravity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    banner.gravity = gravity;
                }
                // Visible with gravity -1 is treated as a hide request.
                if (visible && gravity != -1) {
                    if (banner == null) {
                        banner = new Banner(GameLauncher.this, false);
                        banner.setAdUnitId(bannerAdUnit);
                        banner.loadAd();
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        BannerAdManager.showFBBannerView();
                    }

                    banner.onShow();
                    banner.gravity = gravity;

                    // The banner is attached only once. A banner already in bannerLayout keeps its
                    // first layout gravity, and a later gravity change only updates
                    // banner.gravity.
                    if (banner.getParent() == null) {
                        // gravity 2 places the banner at the bottom, otherwise at the top
                        int layoutGravity = gravity == 2
                                ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                                : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        bannerLayout.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, layoutGravity));
                    }

                    banner.setAutorefreshEnabled(true);
                } else {
                    // Hiding keeps the banner attached and loaded but invisible, and stops
                    // autorefresh until it is shown again.
                    if (banner != null) {
                        banner.setVisibility(View.INVISIBLE);
                        BannerAdManager.disFBBannerAd();
                        banner.onHide();
                        banner.setAutorefreshEnabled(false);
                    }

                    AdUtils.log("place banner none");
                }
            }
        });
    }

    /**
     * Single entry point used by onBannerState and onAdConfigUpdated to reach showBanner.
     */
    private void updateBanner(boolean visible, int gravity) {
        showBanner(visible, gravity);
    }

    /**
     * Mirrors whether a loaded rewarded video is waiting. It is set on a load success and cleared
     * by every start, error, click, close or completion. isRewardedReady reports this value.
     */
    private boolean rewardedReady = false;

    /**
     * Registered in configureAds. Every callback except the load success clears rewardedReady.
     */
    private MoPubRewardedVideoListener rewardedListener = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            AdUtils.log("rewarded load");
            rewardedReady = true;
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            AdUtils.log("rewarded fail to load. error " + errorCode.toString());
            rewardedReady = false;

            // A failed load is retried after AdConfig.retryDelay milliseconds, and
            // retries continue for as long as loads keep failing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads rewardedAdUnit when the retry runs, so an id updated by
                    // onAdConfigUpdated is used.
                    MoPubRewardedVideos.loadRewardedVideo(rewardedAdUnit);
                }
            }, AdConfig.retryDelay);
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("adUnit", adUnitId);
            logEvent("ad_rewarded_impression", params, false);
            rewardedReady = false;
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            rewardedReady = false;
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("adUnit", adUnitId);
            logEvent("ad_rewarded_click", params, false);
            // A click resets the rewarded timer just as a close or completion does.
            game.adManager.resetRewardedTimer();
            rewardedReady = false;
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            AdUtils.log("rewarded close");
            game.adManager.resetRewardedTimer();
            rewardedReady = false;
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            // The reward is granted before logging and timer reset. The adUnit value is the set in
            // Set.toString form, with brackets.
            game.onRewarded();
            AdUtils.log("rewarded should reward");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("adUnit", adUnitIds.toString());
            logEvent("ad_rewarded_finished", params, false);
            game.adManager.resetRewardedTimer();
            rewardedReady = false;
        }
    };


    // AdManager.showRewardedAd calls this once a video is ready: it plays the video.
    @Override
    public void showRewardedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the SDK holds no video for the current unit, nothing happens and no listener
                // callback follows.
                if (MoPubRewardedVideos.hasRewardedVideo(rewardedAdUnit)) {
                    MoPubRewardedVideos.showRewardedVideo(rewardedAdUnit);
                }
            }
        });
    }

    @Override
    public boolean isPromoAppExcluded(String app) {
        return false;
    }

    // AdManager.loadRewardedAd calls this while no video is ready: it requests one.
    @Override
    public void loadRewardedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the request while a video is already held, so repeated calls do not load
                // again.
                if (!MoPubRewardedVideos.hasRewardedVideo(rewardedAdUnit)) {
                    MoPubRewardedVideos.loadRewardedVideo(rewardedAdUnit);
                }
            }
        });
    }

    @Override
    public boolean isRewardedReady() {
        // Reports the listener-maintained flag rather than querying MoPub.
        return rewardedReady;
    }

    @Override
    public void onOpen() {
        // Starts the purchase flow for the remove-ads SKU, with the SKU itself as the payload.
        trackEvent("and_oneline_remove_ads", "and_oneline_remove_ads");
    }

    @Override
    public void trackEvent(final String sku, final String payload) {
        // Nothing happens until billing setup has finished; calls made before that are dropped.
        // payload is the developer payload.
        if (billingHelper != null && billingHelper.setupDone) {
            try {
                game.adManager.resetInterstitialTimer();
            } catch (Exception e) {
            }
            billingHelper.endAsyncOperation();
            try {
                // 10001 is the request code for this flow. onActivityResult passes every result to
                // billingHelper.handleActivityResult.
                billingHelper.launchPurchaseFlow(this, sku, 10001, new BillingHelper.PurchaseListener() {
                    @Override
                    public void onPurchaseFinished(final BillingResult result,
                                                   final Purchase purchase) {
                        try {
                            Logger.log("Purchase finished: " + result + ", purchase: " + purchase);

                            // A missing helper or result, or a failed purchase, returns without
                            // calling the screen. The screen hears only about successful
                            // purchases.
                            if (billingHelper == null || result == null) {
                                return;
                            }

                            if (result.isFailure()) {
                                Logger.log("Error purchasing: " + result);
                                return;
                            }

                            Logger.log("Purchase successful.");

                            // The Runnable is run immediately on the calling thread, not posted. A
                            // SKU ending in "_consumable" reports through consumeListener; any
                            // other SKU reports here with success "1".
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (purchase.getSku().endsWith("_consumable")) {
                                        Logger.log("Purchase is chips/powerdices. Starting consumption.");
                                        try {
                                            billingHelper.consumeAsync(purchase, consumeListener);
                                        } catch (Exception e) {
                                            Logger.log("Error consumption: " + e.getMessage());
                                        }
                                    } else {
                                        Logger.log("Purchase some objects. Without consumption.");
                                        if (game.getScreen() != null) {
                                            HashMap<String, String> params = new HashMap<String, String>();

                                            params.put("sku", purchase.getSku());
                                            params.put("payload", purchase.getPayload());
                                            params.put("success", result.isSuccess() ? "1" : "0");
                                            params.put("order_id", purchase.getOrderId());

                                            game.getScreen().onPurchaseCallback(params);
                                            game.getScreen().update();
                                        }
                                    }


                                    try {
                                        // Runs for both consumable and other SKUs, with "0" as the
                                        // value argument. Exceptions are only logged.
                                        Analytics.trackPurchase(GameLauncher.this, purchase.getSku(), purchase.getOrderId(), "0");
                                    } catch (Exception e) {
                                        Logger.log("error appsflyer event: " + e.getMessage());
                                    }
                                }
                            }.run();
                        } catch (Exception e) {

                        }
                    }
                }, payload);
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Reports the consumed purchase to the current screen whether consumption succeeded or not.
     * The success flag is "1" or "0".
     */
    BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            Logger.log("Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (billingHelper == null || result == null) {
                return;
            }

            if (result.isSuccess()) {
                Logger.log("Consumption successful. Provisioning.");
            } else {
                Logger.log("Error while consuming: " + result);
            }

            Logger.log("End consumption flow.");

            if (game.getScreen() != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sku", purchase.getSku());
                params.put("payload", purchase.getPayload());
                params.put("success", result.isSuccess() ? "1" : "0");
                params.put("order_id", purchase.getOrderId());

                game.getScreen().onPurchaseCallback(params);
                game.getScreen().update();
            }
        }
    };

    /**
     * Handles purchases already owned when billing starts. Consumables go to consumeAsync, and
     * everything else is reported to the screen as a success.
     */
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            Logger.log("Query inventory finished.");

            if (billingHelper == null || result == null) {
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                Logger.log("Failed to query inventory: " + result);
                return;
            }

            Logger.log("Query inventory was successful.");

            List<Purchase> purchases = inventory.getPurchases();

            for (int i = 0; i < purchases.size(); i++) {
                final Purchase purchase = purchases.get(i);
                new Runnable() {
                    @Override
                    public void run() {
                        if (purchase.getSku().endsWith("_consumable")) {
                            try {
                                billingHelper.consumeAsync(purchase, consumeListener);
                            } catch (Exception e) {
                            }
                        } else {
                            // The remove-ads purchase disables ads and sets adsRemoved even
                            // without a screen. The "remove" preference is written only when a
                            // screen exists.
                            if (purchase.getSku().equals(LinerGame.removeAdsSku)) {
                                if (game.adManager != null) {
                                    game.adManager.setAdsEnabled(false);
                                }
                                game.adsRemoved = true;

                                if (game.getScreen() != null) {
                                    game.getScreen().update();
                                    Prefs.putBoolean("remove", true);
                                }
                            }
                            if (game.getScreen() != null) {
                                HashMap<String, String> params = new HashMap<>();

                                params.put("sku", purchase.getSku());
                                params.put("payload", purchase.getPayload());
                                params.put("success", "1");
                                params.put("order_id", purchase.getOrderId());

                                game.getScreen().onPurchaseCallback(params);
                                game.getScreen().update();
                            }
                        }
                    }
                }.run();
            }

            Logger.log("Initial inventory query finished; enabling main UI.");
        }
    };

    @Override
    public void onDismiss() {

    }

    /**
     * Sets the static SKU and price data, then starts billing setup. On success the inventory is
     * queried, and that query reports owned purchases through inventoryListener.
     */
    private void initBilling() {
        LinerGame.removeAdsSku = "and_oneline_remove_ads";
        LinerGame.hintTexts = unlockPackSkus;
        // One price per unlock SKU: thirty entries, each "0.99".
        LinerGame.sessionIds = new String[LinerGame.hintTexts.length];

        for (int i = 0; i < LinerGame.sessionIds.length; i++) {
            LinerGame.sessionIds[i] = "0.99";
        }

        LinerGame.removeAdsPrice = "3.99";

        try {
            // Builds the helper with the public key from string resources. If this throws,
            // billingHelper stays null and purchases are skipped.
            billingHelper = new BillingHelper(this, getResources().getString(R.string.base64_id));
            billingHelper.enableDebugLogging(LinerGame.needDebug);

            billingHelper.startSetup(new BillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    try {
                        if (result == null || !result.isSuccess()) {
                            Logger.log("Problem setting up In-app Billing: " + result);
                        } else {
                            billingHelper.queryInventoryAsync(inventoryListener);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Schedules the reminder notification when the activity leaves the foreground. onStart cancels
     * it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MoPub.onStop(this);

        MessageNotification.schedule(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MoPub is told about each lifecycle step, and the scheduled notification is cancelled
        // while the game is visible.
        MoPub.onStart(this);

        MessageNotification.cancel(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
        if (bannerSwapper != null) {
            bannerSwapper.setAutoRefresh(true);
        }
    }


    /**
     * Forwards resume to Umeng, the rewarded prompt ad, MoPub and IronSource. Exceptions from
     * Analytics and IronSource are swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        RewardedVideoAd glRewardedVideoAdPrompt = PromptAdManager.glRewardedVideoAdPrompt;
        if (glRewardedVideoAdPrompt != null) {
            glRewardedVideoAdPrompt.resume(StrokeApplication.getActivity());
        }

        try {
            Analytics.setContext(this);
        } catch (Exception e) {
        }

        MoPub.onResume(this);
        if (bannerSwapper != null) {
            bannerSwapper.resume();
        }

        try {
            IronSource.onResume(GameLauncher.this);
        } catch (Exception e) {
        }

    }

    /**
     * Mirrors onResume for each SDK, so every resume has a matching pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        RewardedVideoAd glRewardedVideoAdPrompt = PromptAdManager.glRewardedVideoAdPrompt;
        if (glRewardedVideoAdPrompt != null) {
            glRewardedVideoAdPrompt.pause(StrokeApplication.getActivity());
        }
        MoPub.onPause(this);
        if (bannerSwapper != null) {
            bannerSwapper.pause();
        }

        try {
            IronSource.onPause(GameLauncher.this);
        } catch (Exception e) {
        }
    }

    /**
     * Releases the ad objects and nulls the fields, so any later null checks see that no ad
     * exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PromptAdManager.glRewardedVideoAdPrompt != null) {
            PromptAdManager.glRewardedVideoAdPrompt.destroy(StrokeApplication.getActivity());
        }
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        if (bannerSwapper != null) {
            bannerSwapper.setAutoRefresh(false);
            bannerSwapper.destroy();
            bannerSwapper = null;
        }
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity handles back first, then MoPub is notified.
        super.onBackPressed();
        MoPub.onBackPressed(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            // Handles a notification tap while the activity is already running; initPlatform covers
            // the launch intent.
            handleLaunchIntent(intent.getExtras());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult runs when there is no helper or when handleActivityResult returns
        // true. When it returns false, super is skipped.
        if (billingHelper == null || billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
