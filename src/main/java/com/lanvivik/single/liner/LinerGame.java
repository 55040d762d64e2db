/*
 * Runs as the libGDX application listener. It holds one current BaseScreen, forwards render,
 * resize, pause, resume and dispose to it, and swaps screens through setScreen. Many static fields
 * act as process-wide settings: create, computeScreenScale and the session_start response fill
 * them in, and other classes read them directly. create must run first, because it builds Prefs,
 * the assets and the ad manager that later calls use; start then fetches server settings
 * asynchronously. Day-streak counts and milestone flags persist in Prefs across launches, and
 * pause and resume share a timestamp to decide when a new session begins.
 */
package com.lanvivik.single.liner;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanvivik.single.liner.ads.AdManager;
import com.lanvivik.single.liner.platform.GameHost;
import com.lanvivik.single.liner.platform.ResultListener;
import com.lanvivik.single.liner.platform.ScreenListener;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.screen.DailyChallengeScreen;
import com.lanvivik.single.liner.screen.GameScreen;
import com.lanvivik.single.liner.screen.LoadScreen;
import com.lanvivik.single.liner.screen.SettingsScreen;
import com.lanvivik.single.liner.screen.SettingsScreen2;
import com.lanvivik.single.liner.screen.SettingsScreen3;
import com.lanvivik.single.liner.screen.SplashScreen;
import com.lanvivik.single.liner.actor.CalendarWidget;
import com.lanvivik.single.liner.util.Ads;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.UUID;

public class LinerGame implements ApplicationListener {

    /**
     * Static, yet assigned by the constructor, so every class reads the platform of the running
     * game through LinerGame.platform.
     */
    public static Platform platform;
    public static String[] sessionIds;

    public static String[] hintTexts;

    public static String promoText = "";
    public static String priceMonthly = "0.99";
    public static String priceYearly = "0.99";

    public static String shareUrl = "";
    public static String rateUrl = "";
    public static String feedbackUrl = "";
    public static String supportEmail = "";
    public static String termsUrl = "";
    public static String policyUrl = "";
    public static String removeAdsSku = "";
    public static String restoreSku = "";
    public static String communityUrl = "https://www.facebook.com/Community/";
    public static String storeUrl = "";
    public static boolean notched = false;
    public static float bannerHeight = 115.0f;
    public static float bannerWidth = 1000.0f;
    public static float mrecHeight = 250;
    public static float mrecWidth = 300;
    public static boolean bannerCover = false;
    public static boolean hdMode = true;
    public static float scrollOffset = 0;
    public static boolean pendingFairyReward = false;
    public static boolean soundsMuted = false;
    public static boolean needDebug = false;
    /**
     * Consumed by resume, which clears it and opens the daily challenge screen.
     */
    public static boolean pendingPush = false;
    public static String locale = "";
    public static boolean streakChecked = false;
    /**
     * Number of consecutive days the app has been opened, as last computed by updateDailySequence.
     */
    public static int dayStreak = 0;
    /**
     * Random per session; replaced in create, and again by resume after an absence longer than a
     * minute.
     */
    public static String sessionId = "";
    /**
     * Kept in Prefs under user_id, so once generated it stays the same across launches.
     */
    public static String userId = "";
    // The game server; a run can point it elsewhere with -Dliner.serverUrl=<url>.
    public static String serverUrl = System.getProperty("liner.serverUrl", "https://game.backend.example/api.php");
    public static String serverKey = "";
    public static String guid = "";
    public static String partnersUrl = "";
    public static String removeAdsPrice = "";
    public static String hintPackSku = "";
    public static boolean largeScreen = false;
    public static boolean cjkLocale = false;
    // false: the fonts are generated from the TTF files, not read from .fnt atlases.
    public static boolean useAtlasFonts = false;
    public static boolean slowAnim = false;
    public static boolean debugStage = false;
    public static float topMargin = 0;
    public GameAssets assets;
    public ResultListener resultListener;
    public ScreenListener screenObserver;
    public GameHost host;
    public AdManager adManager;
    GregorianCalendar todayCalendar;
    GregorianCalendar sequenceCalendar;
    /**
     * Set in pause and on a resume that starts a new session; resume measures the time since it to
     * decide whether a new session begins.
     */
    protected long lastResumeTime;
    protected BaseScreen screen;
    /**
     * Created on the first attachOverlay call and reused after that.
     */
    private BaseScreen.ScreenListener overlay;
    public AssetManager assetManager;
    protected TextureAtlasLoader.TextureAtlasParameter atlasParameter;
    public boolean initialized;
    public boolean adsRemoved;
    public boolean lowEnd;
    public boolean tutorialDone;

    public LinerGame(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void create() {

        // Created first so that every Prefs read and write below comes after it.
        new Prefs();
        sessionId = UUID.randomUUID().toString();
        userId = Prefs.getString("user_id");

        // An empty stored id means none has been saved yet, so a new one is generated and
        // persisted.
        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
            Prefs.putString("user_id", userId);
        }

        // Runs before assets and screens are built, because it sets BaseScreen's virtual size and
        // scales and the banner dimensions.
        computeScreenScale();

        Strings.setLocale(locale);

        assets = new GameAssets(this);

        adManager = new AdManager();

        setScreen(new SplashScreen(this));

        Gdx.input.setCatchBackKey(true);

        // The saved debug flag is read after the splash screen is set; on desktop it is forced on
        // regardless, and the ad manager's logging follows the result.
        needDebug = Prefs.getBoolean("need_debug");
        if (platform == Platform.DESKTOP)
            needDebug = true;
        adManager.setLogging(needDebug);

        // host may be null, so platform setup is optional here.
        if (host != null)
            host.initPlatform();

        // Written on the first launch only.
        if (Prefs.getLong("first_launch_time") == -1L)
            Prefs.putLong("first_launch_time", System.currentTimeMillis());
    }

    /**
     * Sends a signed session_start request whose callback runs later, when the response arrives;
     * the session_start_game event below is logged at once without waiting for it.
     */
    public void start() {

        HashMap<String, String> query = new HashMap<String, String>();
        query.put("action", "session_start");

        ServerClient.sendSigned(new ServerClient.ResponseCallback() {
            @Override
            public void onResult(ServerClient.Response response) {
                Logger.log(response.json.toString());
                // Anything but a valid success leaves all current settings untouched.
                if (response == null || response.resultType != ServerClient.ResultType.VALID_SUCCESS) {
                    return;
                }

                try {
                    // If banner_cover cannot be read, the return below also skips the fairy and
                    // prize settings; the need_debug read has its own try, so its failure does
                    // not.
                    bannerCover = response.json.getInt("banner_cover") == 1;

                    // A debug flag sent by the server is stored and overrides the saved one.
                    // Desktop always keeps debug on, as set in create().
                    if (platform != Platform.DESKTOP) {
                        try {
                            if (response.json.has("need_debug")) {
                                needDebug = response.json.getInt("need_debug") == 1;
                                adManager.setLogging(needDebug);
                                Prefs.putBoolean("need_debug", needDebug);
                                Logger.log("need_debug = " + response.json.getInt("need_debug"));
                            } else {
                                Logger.log("need_debug unset");
                            }

                        } catch (Exception ex) {
                            Logger.log("need_debug unset");
                        }
                    }
                } catch (Exception ignore) {
                    return;
                }

                // Each group sits in its own try, so a missing key aborts only the setters after
                // it in that group and leaves earlier values and other groups applied.
                try {
                    JsonValue fairyConfig = response.json.get("fairy_config");
                    GameSettings.getInstance().setBonusInterval(
                            fairyConfig.getInt("timingBonusInterval"));
                    GameSettings.getInstance().setBonusShowTime(
                            fairyConfig.getInt("timingBonusShowTime"));
                    GameSettings.getInstance().setFairyShowTime(
                            fairyConfig.getInt("fairy_show_time"));
                    GameSettings.getInstance().setFairyShowTimeFast(
                            fairyConfig.getInt("fairy_show_time_fast"));
                    GameSettings.getInstance().setBonusRequestTime(
                            fairyConfig.getInt("fairy_request_time"));

                } catch (Exception ignore) {

                }

                try {
                    GameSettings.getInstance().setFairyPrize(
                            response.json.getInt("prize_fairy_hint"));
                    GameSettings.getInstance().setDailyPrize(
                            response.json.getInt("prize_daily_hint"));
                    GameSettings.getInstance().setPriceForWin(
                            response.json.getInt("price_for_win"));
                    GameSettings.getInstance().setRewardedPrize(
                            response.json.getInt("prize_rewarded_hint"));
                    GameSettings.getInstance().setInitialHint(
                            response.json.getInt("initial_hint"));
                } catch (Exception ignore) {
                }
            }
        }, query);

        // Skipped when no host is attached.
        if (host != null)
            host.logEvent("session_start_game", null, false);
    }

    /**
     * Tracks a run of consecutive days as a start date and count in Prefs. A -1 in any stored date
     * part is taken as no run yet and starts one at today with count 1. Months are stored as
     * Calendar's zero-based values.
     */
    public void updateDailySequence() {
        todayCalendar = new GregorianCalendar();
        sequenceCalendar = new GregorianCalendar();
        CalendarWidget.DateValue streakStart = new CalendarWidget.DateValue();
        CalendarWidget.DateValue today = new CalendarWidget.DateValue();

        today.year = todayCalendar.get(Calendar.YEAR);
        today.month = todayCalendar.get(Calendar.MONTH);
        today.day = todayCalendar.get(Calendar.DAY_OF_MONTH);

        streakStart.year = ((int) Prefs.getLong("daily_sequence_y"));
        streakStart.month = ((int) Prefs.getLong("daily_sequence_m"));
        streakStart.day = ((int) Prefs.getLong("daily_sequence_d"));

        if (streakStart.year == -1 || streakStart.month == -1 || streakStart.day == -1) {
            Prefs.putLong("daily_sequence_y", today.year);
            Prefs.putLong("daily_sequence_m", today.month);
            Prefs.putLong("daily_sequence_d", today.day);
            Prefs.putLong("count_sequence", 1L);
        } else {
            dayStreak = ((int) Prefs.getLong("count_sequence"));

            // the day on which the current streak would continue
            sequenceCalendar.set(Calendar.YEAR, streakStart.year);
            sequenceCalendar.set(Calendar.MONTH, streakStart.month);
            sequenceCalendar.set(Calendar.DAY_OF_MONTH, streakStart.day);
            // Adding the count to the start date gives the next expected day; for example, a start
            // on the 10th with count 3 gives the 13th.
            sequenceCalendar.add(Calendar.DAY_OF_MONTH, dayStreak);

            // Opening on exactly that day extends the run, so on the 13th the count becomes 4.
            // Comparing day of year together with year keeps the check correct across month and
            // year ends.
            if (todayCalendar.get(Calendar.DAY_OF_YEAR) == sequenceCalendar.get(Calendar.DAY_OF_YEAR) && todayCalendar.get(Calendar.YEAR) == sequenceCalendar.get(Calendar.YEAR)) {
                dayStreak++;
                Prefs.putLong("count_sequence", dayStreak);
            } else if (todayCalendar.compareTo(sequenceCalendar) > 0) {
                Prefs.putLong("daily_sequence_y", today.year);
                Prefs.putLong("daily_sequence_m", today.month);
                Prefs.putLong("daily_sequence_d", today.day);
                Prefs.putLong("count_sequence", 1L);
                dayStreak = 1;
            }
        }
    }

    /**
     * Only the highest tier reached is checked, so a 7-day streak logs the 7-day event but never
     * looks at the 3-day or 5-day flags. Each flag in Prefs keeps its event from being logged
     * twice. Unlike create and start, this calls host directly, so host must be set before it
     * runs.
     */
    public void checkStreakRewards() {
        updateDailySequence();

        if (dayStreak >= 14) {
            if (!Prefs.getBoolean("m_open_app_day_inrow_14")) {
                Prefs.putBoolean("m_open_app_day_inrow_14", true);
                host.logEvent("m_open_app_day_inrow_14", null, false);
            }
        } else if (dayStreak >= 7) {
            if (!Prefs.getBoolean("m_open_app_day_inrow_7")) {
                Prefs.putBoolean("m_open_app_day_inrow_7", true);
                host.logEvent("m_open_app_day_inrow_7", null, false);
            }
        } else if (dayStreak >= 5) {
            if (!Prefs.getBoolean("m_open_app_day_inrow_5")) {
                Prefs.putBoolean("m_open_app_day_inrow_5", true);
                host.logEvent("m_open_app_day_inrow_5", null, false);
            }
        } else if (dayStreak >= 3) {
            if (!Prefs.getBoolean("m_open_app_day_inrow_3")) {
                Prefs.putBoolean("m_open_app_day_inrow_3", true);
                host.logEvent("m_open_app_day_inrow_3", null, false);
            }
        }
    }

    /**
     * Fits a virtual canvas to the display's aspect ratio. Displays narrower than a 0.49
     * width-to-height ratio keep a width of 750 and stretch the height; others keep a height of
     * 1336 and derive the width.
     */
    public void computeScreenScale() {

        float display_ratio = Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() * 1.0f);

        if (display_ratio < 0.49f) {

            if (platform == Platform.IPHONE) notched = true;

            BaseScreen.virtualWidth = 750;
            // For example, 1080 x 2340 gives a ratio of about 0.4615 and a virtual height of 750 /
            // 0.4615 = 1625.
            BaseScreen.virtualHeight = BaseScreen.virtualWidth / (Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() * 1.0f));

        } else {

            BaseScreen.virtualHeight = 1336;
            // For example, 1080 x 1920 gives 1336 / (1920 / 1080) = about 751.5 wide.
            BaseScreen.virtualWidth = BaseScreen.virtualHeight / (Gdx.graphics.getHeight() / (Gdx.graphics.getWidth() * 1.0f));
        }

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        float ppiX = Gdx.graphics.getPpiX();
        float ppiY = Gdx.graphics.getPpiY();

        // screen diagonal in inches; 6 or more selects the large banner sizes
        float diagonal = (float) Math.sqrt(Math.pow(screenWidth / ppiX, 2) + Math.pow(screenHeight / ppiY, 2));

        // scaleX divides virtual height by pixel height and scaleY divides virtual width by pixel
        // width; for 1080 x 2340 both are about 0.694. They convert the dp-based ad sizes below
        // into virtual units.
        BaseScreen.scaleX = BaseScreen.virtualHeight / screenHeight;
        BaseScreen.scaleY = BaseScreen.virtualWidth / screenWidth;


        // For example, 1080 x 1920 pixels at 480 ppi measures 2.25 by 4 inches, a diagonal of
        // about 4.59, so the 320 by 50 dp banner is used. The large branch also sets
        // AppInfo.testMode, which attachOverlay reads on iPhone.
        if (diagonal >= 6) {
            AppInfo.testMode = true;
            bannerHeight = (Logger.dpToPx(90))
                    * BaseScreen.scaleX + 3;

            bannerWidth = (Logger.dpToPx(728))
                    * BaseScreen.scaleY;

        } else {

            bannerHeight = (Logger.dpToPx(50))
                    * BaseScreen.scaleX + 3;

            bannerWidth = (Logger.dpToPx(320))
                    * BaseScreen.scaleY;
        }

        // The 300 by 250 dp MREC size is scaled the same way whatever the diagonal.
        mrecHeight = (Logger.dpToPx(250)) * BaseScreen.scaleX;

        mrecWidth = (Logger.dpToPx(300)) * BaseScreen.scaleY;

        // True when the scaled MREC width is at most 90% of the virtual width.
        hdMode = (mrecWidth <= BaseScreen.virtualWidth * 0.9);
    }

    /**
     * Builds the settings overlay once, chosen by platform (and on iPhone by AppInfo.testMode),
     * then navigates root to it. width and height take effect only on the first call, since the
     * cached overlay is reused afterwards.
     */
    public void attachOverlay(BaseScreen root, float width, float height) {
        if (overlay == null) {
            switch (platform) {
                case ANDROID:
                    overlay = new SettingsScreen(this, width, height);
                    break;
                case AMAZON:
                    overlay = new SettingsScreen(this, width, height);
                    break;
                case IPHONE:
                    if (AppInfo.testMode) {
                        overlay = new SettingsScreen2(this, width, height);
                    } else overlay = new SettingsScreen3(this, width, height);
                    break;
                case DESKTOP:
                    overlay = new SettingsScreen2(this, width, height);
                    break;
                default:
                    break;
            }
        }
        root.navigateTo((BaseScreen) overlay);
        overlay.onScreenShown(root);
    }

    /**
     * Resets the ad manager's rewarded timer, then hands the current screen a purchase callback
     * with rewarded set to 1; with no screen, only the reset happens.
     */
    public void onRewarded() {
        adManager.resetRewardedTimer();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rewarded", "1");
        if (getScreen() != null) {
            getScreen().onPurchaseCallback(params);
        }
    }

    @Override
    public void dispose() {
        // Hides the screen before freeing assets and releasing ads; any exception during release
        // is swallowed so shutdown continues.
        if (screen != null) {
            screen.hide();
        }
        try {
            assets.dispose(this);
            Ads.release();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void resume() {

        // Splash and load screens are only resumed; session renewal, push handling and
        // interstitials apply to every other screen type.
        if (getScreen() != null && getScreen().getType() == BaseScreen.ScreenType.SPLASH_SCREEN) {
            if (screen != null) {
                screen.resume();
            }
        } else if (getScreen() != null && getScreen().getType() == BaseScreen.ScreenType.LOAD_SCREEN) {
            if (screen != null) {
                screen.resume();
            }
        } else {
            if (getScreen() != null && getScreen().getType() == BaseScreen.ScreenType.GAME_SCREEN) {
                ((GameScreen) getScreen()).elapsed = 0;
            }

            if (screen != null) {
                screen.resume();
            }

            try {

                // The last pause time is stored in pause(). Coming back more than 60 s later starts a
                // new session id and logs an open, e.g. 90 000 ms away counts and 30 000 ms does
                // not.
                if ((System.currentTimeMillis() - lastResumeTime) > 60 * 1000) {
                    lastResumeTime = System.currentTimeMillis();
                    sessionId = UUID.randomUUID().toString();

                    if (host != null) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("LAUNCH_TYPE", "RESUME");
                        params.put("PUSH_TYPE_ID", pendingPush ? "local" : "null");
                        host.logEvent("APPLICATION_OPEN", params, false);
                    }
                }
            } catch (Exception ignore) {
            }

            // The push screen is set before the interstitial check, so if both apply, the
            // LoadScreen below wraps the new DailyChallengeScreen.
            if (pendingPush) {
                pendingPush = false;
                if (getScreen() != null) {
                    setScreen(new DailyChallengeScreen(this, -1, -1));
                }
            }

            try {
                // Requires the is_not_first flag and the ad manager's approval for the onResume
                // placement; the LoadScreen receives whatever screen is current at that point.
                if (Prefs.getBoolean("is_not_first") && adManager != null && adManager.canShowInterstitial("onResume")) {
                    setScreen(new LoadScreen(getScreen()));
                }
            } catch (Exception ignore) {
            }

        }
    }

    @Override
    public void pause() {
        if (screen != null) {
            screen.pause();
        }

        // Storing the time here lets resume measure how long the app was away.
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void render() {
        if (screen != null) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null) {
            screen.resize(width, height);
        }
    }

    /**
     * Hides the old screen before showing the new one and sizes the new one to the current window
     * at once; passing null just hides and clears the current screen.
     */
    public void setScreen(BaseScreen screen) {
        if (this.screen != null) {
            this.screen.hide();
        }
        this.screen = screen;
        if (this.screen != null) {
            this.screen.show();
            this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public BaseScreen getScreen() {
        return screen;
    }

    /**
     * Host platforms; computeScreenScale, attachOverlay and the debug flag logic branch on these
     * values.
     */
    public enum Platform {

        ANDROID,
        AMAZON,
        IPHONE,
        DESKTOP,
        HTML
    }
}
