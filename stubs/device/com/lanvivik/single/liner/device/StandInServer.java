// Stand-in for the game's server and the ad-config server: a small HTTP server on 127.0.0.1 that answers
// ServerClient's form posts (install, confirm, session_start, game events) and AdManager2's config request
// from its own state.
package com.lanvivik.single.liner.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    /** Whether install answers that GDPR applies. */
    public volatile boolean gdpr = false;
    /** The economy values session_start hands out. */
    public volatile int initialHint = 2, prizeFairyHint = 2, prizeDailyHint = 1, priceForWin = 10, prizeRewardedHint = 1;
    /** Whether the ad module is on in the ad config. */
    public volatile boolean adModuleActive = true;
    /** Whether session_start asks for the remove-ads placeholder over the banner (banner_cover). */
    public volatile boolean bannerCover = false;
    /** The ad config's cooldowns in ms, interstitial chance by placement and banner place (top, bottom) by screen. */
    public volatile int interstitialDelay = 30000, afterRewardedDelay = 5000;
    public final Map<String, Integer> fullscreenChances = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    public final Map<String, String> bannerPlaces = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Every form post received, in order. */
    public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public volatile int configRequests;
    private final HttpServer server;
    private static StandInServer shared;

    /**
     * The one server of this JVM's Robolectric sandbox, its URLs set as the game's settings. The game reads them into
     * static fields once, so every run in the sandbox uses this one; reset() clears what an earlier run left.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) shared = new StandInServer().install();
        return shared.reset();
    }

    public StandInServer reset() {
        gdpr = false;
        initialHint = 2;
        prizeFairyHint = 2;
        prizeDailyHint = 1;
        priceForWin = 10;
        prizeRewardedHint = 1;
        adModuleActive = true;
        bannerCover = false;
        interstitialDelay = 30000;
        afterRewardedDelay = 5000;
        fullscreenChances.clear();
        for (String id : new String[]{"game_start", "restart_game", "game_complete", "onResume", "appLaunch"}) {
            fullscreenChances.put(id, 100);
        }
        // The game asks by screen type; the game screen leaves room for a banner under its bottom bar.
        bannerPlaces.clear();
        bannerPlaces.put("GAME_SCREEN", "bottom");
        posts.clear();
        configRequests = 0;
        return this;
    }

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", this::api);
        server.createContext("/ad.php", this::adConfig);
        server.start();
        reset();
    }

    public String gameUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public String adUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.php";
    }

    /** Points the game's two server settings at this server. */
    public StandInServer install() {
        System.setProperty("liner.serverUrl", gameUrl());
        System.setProperty("liner.adServerUrl", adUrl());
        return this;
    }

    /** The actions received so far, e.g. install_new, confirm_new, session_start, game. */
    public List<String> actions() {
        List<String> out = new ArrayList<String>();
        synchronized (posts) {
            for (Map<String, String> p : posts) out.add(p.get("action"));
        }
        return out;
    }

    private void api(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        posts.add(form);
        String action = String.valueOf(form.get("action"));
        String answer;
        if (action.startsWith("install")) {
            answer = "{\"success\":1,\"gdpr\":" + (gdpr ? 1 : 0) + "}";
        } else if (action.equals("session_start")) {
            answer = "{\"success\":1,\"banner_cover\":" + (bannerCover ? 1 : 0) + ",\"need_debug\":0,"
                    + "\"fairy_config\":{\"timingBonusInterval\":30000,\"timingBonusShowTime\":7000,"
                    + "\"fairy_show_time\":60000,\"fairy_show_time_fast\":40000,\"fairy_request_time\":35000},"
                    + "\"prize_fairy_hint\":" + prizeFairyHint + ",\"prize_daily_hint\":" + prizeDailyHint
                    + ",\"price_for_win\":" + priceForWin + ",\"prize_rewarded_hint\":" + prizeRewardedHint
                    + ",\"initial_hint\":" + initialHint + "}";
        } else {
            answer = "{\"success\":1}";
        }
        send(ex, answer);
    }

    /** The ad config, in the encoding AdManager2 reads: base64 of the reversed base64 of the JSON. */
    private void adConfig(HttpExchange ex) throws IOException {
        configRequests++;
        StringBuilder units = new StringBuilder();
        for (String size : new String[]{"phone", "tablet"}) {
            for (String kind : new String[]{"banner", "interstitial", "rewarded", "mrec"}) {
                if (units.length() > 0) units.append(',');
                units.append('"').append(kind).append('_').append(size).append("_id\":\"").append(kind).append('-').append(size).append('"');
            }
        }
        StringBuilder chances = new StringBuilder(), banners = new StringBuilder();
        synchronized (fullscreenChances) {
            for (Map.Entry<String, Integer> e : fullscreenChances.entrySet()) {
                chances.append(chances.length() > 0 ? "," : "").append("{\"id\":\"").append(e.getKey()).append("\",\"chance\":\"").append(e.getValue()).append("\"}");
            }
        }
        synchronized (bannerPlaces) {
            for (Map.Entry<String, String> e : bannerPlaces.entrySet()) {
                banners.append(banners.length() > 0 ? "," : "").append("{\"id\":\"").append(e.getKey()).append("\",\"show\":\"").append(e.getValue()).append("\"}");
            }
        }
        String json = "{\"ad_module_active\":" + (adModuleActive ? 1 : 0) + ",\"interstitial_delay\":" + interstitialDelay + ","
                + "\"after_rewarded_delay\":" + afterRewardedDelay + ",\"android\":{" + units + "},"
                + "\"banner_precache\":1,\"banner_time_show\":30000,\"banner_time_load\":5000,"
                + "\"promo\":{\"count\":0,\"creatives\":[]},"
                + "\"fullscreen_showing_config\":[" + chances + "],"
                + "\"banner_showing_config\":[" + banners + "],\"mrec_showing_config\":[]}";
        Base64.Encoder b64 = Base64.getEncoder();
        String inner = new StringBuilder(b64.encodeToString(json.getBytes(StandardCharsets.UTF_8))).reverse().toString();
        send(ex, b64.encodeToString(inner.getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange ex, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
