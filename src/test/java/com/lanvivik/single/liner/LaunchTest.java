package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Jobs 1, 15 and 16: from GameLauncher through the splash, install and consent to the first screen; locale, back key, device ids. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StandInServer server;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        serverUrl = LinerGame.serverUrl;
    }

    @After
    public void tearDown() throws Exception {
        LinerGame.serverUrl = serverUrl;
        AdvertisingIdClient.setLimitAdTracking(false);
        AdvertisingIdClient.setAvailable(true);
        // A new process starts without the GDPR flags a run left in GameLauncher's statics, and in English.
        for (String name : new String[]{"underGdpr", "gdprFallback"}) {
            Field f = GameLauncher.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        if (Gdx.files != null) Strings.setLocale("en-US");
    }

    /** The centre of the button showing the text, from the printout ("[text]@x,y"). */
    static float[] button(Device device, String text) {
        for (String s : device.texts()) {
            if (s.startsWith("[" + text + "]@")) {
                String[] xy = s.substring(s.indexOf('@') + 1).split(",");
                return new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
            }
        }
        throw new AssertionError("no button " + text + " in " + device.describe());
    }

    /** A URL on a port nobody listens on. */
    static String closedUrl() throws java.io.IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://127.0.0.1:" + closed.getLocalPort() + "/api";
        }
    }

    static void tap(Device device, String text) {
        float[] xy = button(device, text);
        device.tap(xy[0], xy[1]);
    }

    /** Draws frames until the condition holds (the network answers in real time). */
    static void until(Device device, BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) device.frames(1);
        assertTrue(device.describe(), condition.getAsBoolean());
    }

    static void solveTutorial(Device device) {
        device.drag(150, 468, 600, 468, 375, 868, 150, 468);
        assertTrue(device.describe(), device.waitFor(ScreenType.WIN_SCREEN, 1000));
    }

    @Test
    public void firstRunOpensTutorialAndLaterRunResumesLevels() {
        Device device = Device.launch();
        assertEquals(ScreenType.SPLASH_SCREEN, device.screen().getType());
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 1000));
        assertTrue(device.texts().contains("Welcome to Liner!"));
        until(device, () -> server.posts.size() >= 2);
        // No GDPR: no consent screen, consent recorded, the install and then the confirm went to the server.
        assertEquals(Arrays.asList("install_new", "confirm_new"), server.actions().subList(0, 2));
        assertEquals("false", server.posts.get(1).get("gdpr"));
        assertTrue(Prefs.getBoolean("install"));
        assertTrue(Prefs.getBoolean("granted_consent"));
        solveTutorial(device);

        Device later = Device.launch();
        assertTrue(later.describe(), later.waitFor(ScreenType.GAME_SCREEN, 1000));
        assertTrue(later.describe(), later.texts().contains("2/26"));
        assertEquals(1, Collections.frequency(server.actions(), "install_new"));
    }

    @Test
    public void consentWhenServerSaysGdprAcceptContinues() {
        server.gdpr = true;
        Device device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.CONSENT_SCREEN, 1000));
        assertTrue(device.texts().contains("Welcome to our app!"));
        device.back();
        assertEquals(ScreenType.CONSENT_SCREEN, device.screen().getType());
        // The confirm waits for the user's answer.
        assertEquals(Collections.singletonList("install_new"), server.actions());
        assertFalse(Prefs.getBoolean("granted_consent"));

        tap(device, "ACCEPT");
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
        assertTrue(Prefs.getBoolean("under_gdpr"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void germanStringsAndBackKey() {
        Device device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 1000));
        assertTrue(device.describe(), device.texts().contains("Willkommen bei Liner!"));
        until(device, () -> server.posts.size() >= 2);
        assertEquals("de-DE", server.posts.get(1).get("locale"));
        solveTutorial(device);
        tap(device, "Level wählen");
        assertTrue(device.describe(), device.waitFor(ScreenType.LEVEL_SCREEN, 200));
        assertTrue(device.describe(), device.texts().contains("Levelpaket 1"));

        // Back: the levels close to the level packs, the settings overlay closes, then the app closes.
        device.back();
        assertTrue(device.describe(), device.waitFor(ScreenType.LEVELPACK_SCREEN, 200));
        device.tap(710, 56);
        assertTrue(device.describe(), device.waitFor(ScreenType.SETTINGS_ANDROID_SCREEN, 200));
        button(device, "Ton AN");
        device.back();
        assertTrue(device.describe(), device.waitFor(ScreenType.LEVELPACK_SCREEN, 200));
        assertFalse(device.activity.isFinishing());
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void deviceIdLookupRules() throws Exception {
        Device device = Device.launch();
        until(device, () -> !Prefs.getString("devID").isEmpty());
        String alt = Prefs.getString("alt");
        // Limited ad tracking: the raw id is not sent.
        Prefs.putString("devID", "");
        AdvertisingIdClient.setLimitAdTracking(true);
        Object[] got = fetch(device);
        assertTrue((String) got[0], ((String) got[0]).startsWith("enc_"));
        assertEquals(Boolean.TRUE, got[1]);
        assertTrue(Prefs.getBoolean("is_limit"));
        // Once stored, the id is answered from storage.
        assertEquals(Arrays.asList(got), Arrays.asList(fetch(device)));

        // Without Play services the id falls back to one made on the device, reported as not limited.
        Prefs.putString("devID", "");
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
        final CountDownLatch done = new CountDownLatch(1);
        DeviceIds.fetchDeviceId((id, limit) -> {
            got[0] = id;
            got[1] = limit;
            done.countDown();
        }, device.activity);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got;
    }
}
