package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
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

/** The game server's answers and the confirm handshake that holds requests until it succeeds. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private StandInServer server;
    private String serverUrl;
    /**
     * Created by scriptedUrl at most once per test, and stopped in tearDown when it is set.
     */
    private HttpServer scripted;
    /** The scripted server's answer to every request, and the actions it received. */
    private volatile String answer = "{\"success\":1}";
    /**
     * The handler runs on the HttpServer's threads while the test thread reads this list, hence
     * the synchronized list; answer is volatile for the same reason.
     */
    private final List<String> scriptedActions = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // serverUrl is a static field that the handshake test reassigns, so its value is saved
        // here and put back after each test.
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
            // The body is split into key=value pairs on "&", and the seven characters of "action="
            // are cut off, so "action=confirm_new" records "confirm_new"; values are not
            // URL-decoded.
            for (String pair : body.split("&")) {
                if (pair.startsWith("action=")) scriptedActions.add(pair.substring(7));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        scripted.start();
        // The context is "/", so any path reaches the handler, including "/api".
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
        // A lambda cannot assign a local variable, so the response goes into a one-element array;
        // the loop below draws up to 500 frames while it stays empty.
        ServerClient.post(url, response -> got[0] = response, action("check"), false);
        for (int i = 0; i < 500 && got[0] == null; i++) device.frames(1);
        assertNotNull(got[0]);
        return got[0];
    }

    @Test
    public void resultTypes() throws Exception {
        Device device = launchToTutorial();
        String url = scriptedUrl();
        ServerClient.Response r = post(device, url);
        assertEquals(ServerClient.ResultType.VALID_SUCCESS, r.resultType);
        // The default answer has no "show" key, and that reads as false.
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

        // A truncated JSON body gives INVALID and the same message as a network error.
        answer = "{\"success\":";
        r = post(device, url);
        assertEquals(ServerClient.ResultType.INVALID, r.resultType);
        assertEquals(Strings.errorInternetText, r.message);

        r = post(device, LaunchTest.closedUrl());
        assertEquals(ServerClient.ResultType.INTERNET_ERROR, r.resultType);
        assertEquals(Strings.errorInternetText, r.message);
        // Even after a connection failure, the response carries a non-null json value.
        assertNotNull(r.json);
    }

    @Test
    public void confirmHandshakeHoldsRequestsUntilTheServerAccepts() throws Exception {
        Device device = launchToTutorial();
        // A fresh handshake against a server that refuses the confirm.
        Prefs.putBoolean("confirm_start", false);
        Prefs.putBoolean("confirm_end", false);
        // The scripted server now refuses every request, so the confirm never succeeds.
        answer = "{\"success\":0,\"show\":0,\"message\":\"\"}";
        LinerGame.serverUrl = scriptedUrl();
        final List<ServerClient.Response> answers = new ArrayList<ServerClient.Response>();
        ServerClient.sendConfirm(true, "5", "7");
        ServerClient.sendConfirm(false, "9", "9");
        // A signed "game" request sent during the open handshake also goes out as a confirm, as
        // the check below shows.
        ServerClient.sendSigned(answers::add, action("game"));
        LaunchTest.until(device, () -> scriptedActions.size() >= 3);
        device.frames(10);
        // Requests are dropped while the handshake is open: each went out as the confirm, with its first values.
        assertEquals(Arrays.asList("confirm_new", "confirm_new", "confirm_new"), scriptedActions);
        assertTrue(answers.isEmpty());
        assertFalse(Prefs.getBoolean("confirm_end"));
        // gdpr comes from the first sendConfirm(true, …); the second call's "9" and "9" did not
        // replace the stored times either.
        assertTrue(Prefs.getBoolean("gdpr"));
        assertEquals("5", Prefs.getString("mopub_time"));
        assertEquals("7", Prefs.getString("server_time"));

        // The stand-in server accepts the confirm: the stored values go, the handshake ends, requests pass.
        LinerGame.serverUrl = serverUrl;
        int before = server.posts.size();
        ServerClient.sendSigned(answers::add, action("game"));
        LaunchTest.until(device, () -> Prefs.getBoolean("confirm_end"));
        // The post at index before is the confirm that went out in place of the "game" request
        // sent just above, so answers stays empty.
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
