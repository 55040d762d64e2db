package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 14 and 16: the game server's calls, what they carry (device ids included) and what their answers change. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private StandInServer server;
    private String serverUrl;
    private HttpServer scripted;
    /** The scripted server's answer to every request, and the actions it received. */
    private volatile String answer = "{\"success\":1}";
    private final List<String> scriptedActions = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        serverUrl = LinerGame.serverUrl;
    }

    @After
    public void tearDown() {
        LinerGame.serverUrl = serverUrl;
        if (scripted != null) scripted.stop(0);
    }

    private String scriptedUrl() throws Exception {
        scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        scripted.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.startsWith("action=")) scriptedActions.add(pair.substring(7));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        scripted.start();
        return "http://127.0.0.1:" + scripted.getAddress().getPort() + "/api";
    }

    /** Launches a first run and waits until its install and confirms are answered. */
    private Device launchToTutorial() {
        Device device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 1000));
        LaunchTest.until(device, () -> server.posts.size() >= 3 && Prefs.getBoolean("confirm_end"));
        device.frames(30);
        return device;
    }

    private static HashMap<String, String> action(String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", name);
        return params;
    }

    /** Posts and draws frames until the answer reaches the callback. */
    private static ServerClient.Response post(Device device, String url) {
        final ServerClient.Response[] got = new ServerClient.Response[1];
        ServerClient.post(url, response -> got[0] = response, action("check"), false);
        for (int i = 0; i < 500 && got[0] == null; i++) device.frames(1);
        assertNotNull(got[0]);
        return got[0];
    }

    @Test
    public void sessionStartWaitsForConfirmThenSettingsAndIdsReachServer() throws Exception {
        server.priceForWin = 37;
        server.prizeDailyHint = 4;
        server.prizeRewardedHint = 3;
        Device device = launchToTutorial();
        // First run: the session_start goes out as a second confirm, as the handshake has not ended yet.
        assertEquals(Arrays.asList("install_new", "confirm_new", "confirm_new"), server.actions());
        assertTrue(Prefs.getBoolean("confirm_end"));
        Map<String, String> confirm = server.posts.get(1);
        assertEquals(Prefs.getString("guid"), server.posts.get(0).get("guid"));
        assertEquals(Prefs.getString("guid"), confirm.get("guid"));
        // The device's advertising id (Play services' UUID) and the alt id ride on the calls.
        String adId = Prefs.getString("devID");
        assertTrue(adId, adId.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(adId, confirm.get("advertising_id"));
        assertEquals("0", confirm.get("isLimitAdTrackingEnabled"));
        assertTrue(confirm.get("alt_id"), confirm.get("alt_id").matches("(ts|wl):[0-9A-F]{40}"));
        assertEquals(Prefs.getString("alt"), confirm.get("alt_id"));
        LaunchTest.solveTutorial(device);

        // Later run: the handshake is done, so session_start goes out and its settings reach GameSettings.
        Device later = Device.launch();
        assertTrue(later.describe(), later.waitFor(ScreenType.GAME_SCREEN, 1000));
        LaunchTest.until(later, () -> server.posts.size() >= 5);
        assertEquals(Arrays.asList("session_start", "game"), server.actions().subList(3, 5));
        assertEquals(37, GameSettings.getInstance().getPriceForWin());
        assertEquals(4, GameSettings.getInstance().getDailyPrize());
        assertEquals(3, GameSettings.getInstance().getRewardedPrize());
        assertEquals(37, Prefs.getLong("price_for_win"));
        Map<String, String> game = server.posts.get(4);
        assertEquals("start 1 2", game.get("sub_action") + " " + game.get("pack_id") + " " + game.get("level_id"));
        for (Map<String, String> post : server.posts.subList(3, 5)) {
            assertEquals(adId, post.get("advertising_id"));
            assertEquals(confirm.get("alt_id"), post.get("alt_id"));
        }
    }

    @Test
    public void resultTypes() throws Exception {
        Device device = launchToTutorial();
        String url = scriptedUrl();
        ServerClient.Response r = post(device, url);
        assertEquals(ServerClient.ResultType.VALID_SUCCESS, r.resultType);
        assertFalse(r.show);

        answer = "{\"success\":1,\"message\":\"Hello\",\"show\":1}";
        r = post(device, url);
        assertEquals(ServerClient.ResultType.VALID_SUCCESS, r.resultType);
        assertEquals("Hello", r.message);
        assertTrue(r.show);

        answer = "{\"success\":0,\"show\":1,\"message\":\"Banned\"}";
        r = post(device, url);
        assertEquals(ServerClient.ResultType.VALID_FAIL, r.resultType);
        assertEquals("Banned", r.message);
        assertTrue(r.show);

        answer = "{\"success\":";
        r = post(device, url);
        assertEquals(ServerClient.ResultType.INVALID, r.resultType);
        assertEquals(Strings.errorInternetText, r.message);

        r = post(device, LaunchTest.closedUrl());
        assertEquals(ServerClient.ResultType.INTERNET_ERROR, r.resultType);
        assertEquals(Strings.errorInternetText, r.message);
        assertNotNull(r.json);
    }

    @Test
    public void confirmHandshakeAndPrefsDefaults() throws Exception {
        Device device = launchToTutorial();
        // Absent values: a long reads -1, a string "", a boolean false.
        assertEquals(-1, Prefs.getLong("absent_long"));
        assertEquals("", Prefs.getString("absent_string"));
        assertFalse(Prefs.getBoolean("absent_boolean"));

        // A fresh handshake against a server that refuses the confirm.
        Prefs.putBoolean("confirm_start", false);
        Prefs.putBoolean("confirm_end", false);
        answer = "{\"success\":0,\"show\":0,\"message\":\"\"}";
        LinerGame.serverUrl = scriptedUrl();
        final List<ServerClient.Response> answers = new ArrayList<ServerClient.Response>();
        ServerClient.sendConfirm(true, "5", "7");
        ServerClient.sendConfirm(false, "9", "9");
        ServerClient.sendSigned(answers::add, action("game"));
        LaunchTest.until(device, () -> scriptedActions.size() >= 3);
        device.frames(10);
        // Requests are dropped while the handshake is open: each went out as the confirm, with its first values.
        assertEquals(Arrays.asList("confirm_new", "confirm_new", "confirm_new"), scriptedActions);
        assertTrue(answers.isEmpty());
        assertFalse(Prefs.getBoolean("confirm_end"));
        assertTrue(Prefs.getBoolean("gdpr"));
        assertEquals("5", Prefs.getString("mopub_time"));
        assertEquals("7", Prefs.getString("server_time"));

        // The stand-in server accepts the confirm: the stored values go, the handshake ends, requests pass.
        LinerGame.serverUrl = serverUrl;
        int before = server.posts.size();
        ServerClient.sendSigned(answers::add, action("game"));
        LaunchTest.until(device, () -> Prefs.getBoolean("confirm_end"));
        Map<String, String> confirm = server.posts.get(before);
        assertEquals("confirm_new", confirm.get("action"));
        assertEquals("true", confirm.get("gdpr"));
        assertEquals("5", confirm.get("mopub_time"));
        assertEquals("7", confirm.get("server_time"));
        assertTrue(answers.isEmpty());

        ServerClient.sendConfirm(false, "1", "1");
        ServerClient.sendSigned(answers::add, action("game"));
        LaunchTest.until(device, () -> !answers.isEmpty());
        assertEquals(Arrays.asList("confirm_new", "game"), server.actions().subList(before, server.posts.size()));
        assertEquals(ServerClient.ResultType.VALID_SUCCESS, answers.get(0).resultType);
    }
}
