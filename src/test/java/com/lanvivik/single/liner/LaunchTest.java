package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanvivik.single.liner.actor.PathEffect;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * From GameLauncher through the splash, install and consent to the tutorial and on to a later
 * run with the server's settings; locale, back key, device ids.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StandInServer server;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // Saved so tearDown can restore it after a test points it at a closed port.
        serverUrl = LinerGame.serverUrl;
    }

    @After
    public void tearDown() throws Exception {
        LinerGame.serverUrl = serverUrl;
        // The advertising-id switches are static and would otherwise carry into the next test.
        AdvertisingIdClient.setLimitAdTracking(false);
        AdvertisingIdClient.setAvailable(true);
        // A new process starts without the GDPR flags a run left in GameLauncher's statics.
        for (String name : new String[]{"underGdpr", "gdprFallback"}) {
            // Each named static flag is reset to false.
            Field f = GameLauncher.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
    }

    /** A URL on a port nobody listens on. */
    static String closedUrl() throws java.io.IOException {
        // Port 0 lets the system pick a free port; the socket closes when the block ends, so calls
        // to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://127.0.0.1:" + closed.getLocalPort() + "/api";
        }
    }

    /** Draws frames until the condition holds (the network answers in real time). */
    static void until(Device device, BooleanSupplier condition) {
        // At most 500 frames; the last check reports the screen if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) device.frames(1);
        assertTrue(device.describe(), condition.getAsBoolean());
    }

    static void solveTutorial(Device device) {
        // A at 150,468, B at 600,468, C at 375,868, then back to A.
        device.drag(150, 468, 600, 468, 375, 868, 150, 468);
        assertTrue(device.describe(), device.waitFor(ScreenType.WIN_SCREEN, 1000));
    }

    @Test
    public void firstRunShowsTheTutorialAndALaterRunResumesWithTheServersSettings() {
        // Three different values, so each getter below can be matched to its own setting.
        server.priceForWin = 37;
        server.prizeDailyHint = 4;
        server.prizeRewardedHint = 3;
        PlayTest play = new PlayTest();
        Device device = play.device = Device.launch();
        assertEquals(ScreenType.SPLASH_SCREEN, device.screen().getType());
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 1000));
        assertTrue(device.texts().contains("Welcome to Liner!"));
        assertTrue(device.texts().contains("Connect dots with lines. Do not repeat any lines"));

        // The hand fades in at A, then walks the solution: A to B first.
        PathEffect hand = hand(device.screen().stage.getRoot());
        // 230 frames is enough for the hand to fade fully in at A.
        device.frames(230);
        assertEquals(1f, hand.getColor().a, 0.01f);
        float[] a = play.vertex('A'), b = play.vertex('B');
        Vector2 atA = Device.center(hand).sub(a[0], a[1]);
        device.frames(130);
        Vector2 atB = Device.center(hand).sub(b[0], b[1]);
        // The hand keeps the same offset from B as it had from A, within 1 pixel, so it has moved
        // onto B.
        assertEquals(atA.toString(), 0, atA.dst(atB), 1f);

        // No GDPR: no consent screen, consent recorded; the install, the confirm, and the session_start sent as a
        // second confirm, as the handshake has not ended yet.
        until(device, () -> server.posts.size() >= 3 && Prefs.getBoolean("confirm_end"));
        // The third post is session_start, reported as a second confirm_new.
        assertEquals(Arrays.asList("install_new", "confirm_new", "confirm_new"), server.actions());
        // Post 0 is the install, post 1 the confirm.
        Map<String, String> confirm = server.posts.get(1);
        assertEquals("false", confirm.get("gdpr"));
        assertTrue(Prefs.getBoolean("install"));
        assertTrue(Prefs.getBoolean("granted_consent"));
        assertEquals(Prefs.getString("guid"), server.posts.get(0).get("guid"));
        assertEquals(Prefs.getString("guid"), confirm.get("guid"));
        // The device's advertising id (Play services' UUID) and the alt id ride on the calls.
        String adId = Prefs.getString("devID");
        // Lower-case hex in 8-4-4-4-12 groups.
        assertTrue(adId, adId.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(adId, confirm.get("advertising_id"));
        // "0" means ad tracking is not limited.
        assertEquals("0", confirm.get("isLimitAdTrackingEnabled"));
        assertTrue(confirm.get("alt_id"), confirm.get("alt_id").matches("(ts|wl):[0-9A-F]{40}"));
        assertEquals(Prefs.getString("alt"), confirm.get("alt_id"));

        // Solving the tutorial ends the hand and goes on to the next level.
        play.drag("ABCA");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        // A solved tutorial removes the hand from the stage.
        assertEquals(null, hand.getParent());
        assertTrue(Prefs.getBoolean("level_solved_0_0"));
        device.continueFromWin();
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("2/26"));
        device.frames(30);

        // A later run resumes the levels; the handshake is done, so session_start goes out and its settings reach
        // GameSettings.
        int before = server.posts.size();
        // Must survive the second launch unchanged.
        long firstLaunch = Prefs.getLong("first_launch_time");
        Device later = Device.launch();
        assertTrue(later.describe(), later.waitFor(ScreenType.GAME_SCREEN, 1000));
        assertTrue(later.describe(), later.texts().contains("2/26"));
        // before is the post count once the first run is done; the second run's posts come after
        // it.
        until(later, () -> server.posts.size() >= before + 2);
        assertEquals(Arrays.asList("session_start", "game"), server.actions().subList(before, before + 2));
        // Only one install_new across both runs.
        assertEquals(1, Collections.frequency(server.actions(), "install_new"));
        assertEquals(37, GameSettings.getInstance().getPriceForWin());
        assertEquals(4, GameSettings.getInstance().getDailyPrize());
        assertEquals(3, GameSettings.getInstance().getRewardedPrize());
        // The price is also stored in prefs, as a long.
        assertEquals(37, Prefs.getLong("price_for_win"));
        assertEquals(firstLaunch, Prefs.getLong("first_launch_time"));
        Map<String, String> game = server.posts.get(before + 1);
        // On the screen showing "2/26" the game post sends pack_id 1 and level_id 2.
        assertEquals("start 1 2", game.get("sub_action") + " " + game.get("pack_id") + " " + game.get("level_id"));
        for (Map<String, String> post : server.posts.subList(before, before + 2)) {
            assertEquals(adId, post.get("advertising_id"));
            assertEquals(confirm.get("alt_id"), post.get("alt_id"));
        }
    }

    @Test
    public void consentWhenServerSaysGdprAcceptContinues() {
        server.gdpr = true;
        Device device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.CONSENT_SCREEN, 1000));
        assertTrue(device.texts().contains("Welcome to our app!"));
        device.back();
        // Back does not leave the consent screen.
        assertEquals(ScreenType.CONSENT_SCREEN, device.screen().getType());
        // The confirm waits for the user's answer.
        assertEquals(Collections.singletonList("install_new"), server.actions());
        assertFalse(Prefs.getBoolean("granted_consent"));

        device.tap("[ACCEPT]");
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 200));
        until(device, () -> server.posts.size() >= 2);
        assertTrue(Prefs.getBoolean("granted_consent"));
        assertEquals("confirm_new", server.posts.get(1).get("action"));
        assertEquals("true", server.posts.get(1).get("gdpr"));
    }

    @Test
    public void failedInstallAsksForConsent() throws Exception {
        LinerGame.serverUrl = closedUrl();
        Device device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.CONSENT_SCREEN, 1000));
        // A failed install counts as under GDPR.
        assertTrue(Prefs.getBoolean("under_gdpr"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aGermanDeviceGetsTheEnglishStringsAndBackCloses() {
        // German locale: the strings stay English, but the locale goes to the server.
        Device device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 1000));
        assertTrue(device.describe(), device.texts().contains("Welcome to Liner!"));
        until(device, () -> server.posts.size() >= 2);
        assertEquals("de-DE", server.posts.get(1).get("locale"));
        solveTutorial(device);
        device.tap("[Select Level]");
        assertTrue(device.describe(), device.waitFor(ScreenType.LEVEL_SCREEN, 200));
        assertTrue(device.describe(), device.texts().contains("Level Pack 1"));

        // Back: the levels close to the level packs, the settings overlay closes, then the app closes.
        device.back();
        assertTrue(device.describe(), device.waitFor(ScreenType.LEVELPACK_SCREEN, 200));
        // This spot in the top bar opens the settings overlay, as the wait below checks.
        device.tap(710, 56);
        assertTrue(device.describe(), device.waitFor(ScreenType.SETTINGS_ANDROID_SCREEN, 200));
        assertNotNull(device.at("[Sound ON]"));
        device.back();
        assertTrue(device.describe(), device.waitFor(ScreenType.LEVELPACK_SCREEN, 200));
        // The first back closes only the overlay; the second finishes the activity.
        assertFalse(device.activity.isFinishing());
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void deviceIdLookupRules() throws Exception {
        Device device = Device.launch();
        // Waits until the first lookup has stored an id.
        until(device, () -> !Prefs.getString("devID").isEmpty());
        String alt = Prefs.getString("alt");
        // Limited ad tracking: the raw id is not sent.
        Prefs.putString("devID", "");
        // Clearing devID above forces a fresh lookup instead of the stored answer.
        AdvertisingIdClient.setLimitAdTracking(true);
        Object[] got = fetch(device);
        // Under limited tracking the stored id carries the enc_ prefix.
        assertTrue((String) got[0], ((String) got[0]).startsWith("enc_"));
        assertEquals(Boolean.TRUE, got[1]);
        assertTrue(Prefs.getBoolean("is_limit"));
        // Once stored, the id is answered from storage.
        assertEquals(Arrays.asList(got), Arrays.asList(fetch(device)));

        // Without Play services the id falls back to one made on the device, reported as not limited.
        Prefs.putString("devID", "");
        // is_limit is cleared so the fallback has to report false itself.
        Prefs.putBoolean("is_limit", false);
        AdvertisingIdClient.setAvailable(false);
        got = fetch(device);
        assertTrue((String) got[0], ((String) got[0]).matches("(ts|wl):[0-9A-F]{40}"));
        assertEquals(Boolean.FALSE, got[1]);
        assertEquals(got[0], Prefs.getString("devID"));
        // The alt id is made once and kept.
        assertEquals(alt, Prefs.getString("alt"));
    }

    private static Object[] fetch(Device device) throws InterruptedException {
        final Object[] got = new Object[2];
        // The callback may run on another thread; countDown before await returns makes its writes
        // to got visible here.
        final CountDownLatch done = new CountDownLatch(1);
        DeviceIds.fetchDeviceId((id, limit) -> {
            got[0] = id;
            got[1] = limit;
            done.countDown();
        }, device.activity);
        // Fails if no answer comes within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got;
    }

    /** The hand pointer (the tutorial's, or a hint's) on the stage, or null. */
    static PathEffect hand(Actor actor) {
        // Depth-first; returns the first PathEffect found.
        if (actor instanceof PathEffect) return (PathEffect) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                PathEffect p = hand(child);
                if (p != null) return p;
            }
        }
        return null;
    }
}
