package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.lanvivik.single.liner.ads.AdManager;
import com.lanvivik.single.liner.ads.AdManager2.Placement2;
import com.lanvivik.single.liner.ads.AdUnits;
import com.lanvivik.single.liner.ads.Banner;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.moupob.mobileads.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ad config from the ad server drives banners, interstitials and their cooldowns; remove-ads ends them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final Pattern BUTTON = Pattern.compile("^\\[([^\\]]*)\\]@(-?\\d+),(-?\\d+)$");
    private StandInServer server;
    private Device device;

    @Before
    public void setUp() throws Exception {
        // One server is shared by all tests, so each test sets only what it needs.
        server = StandInServer.shared();
        // Static, so an earlier run's units would stand in for this run's config.
        AdUnits.rewardedId = "";
    }

    @After
    public void tearDown() {
        // Fill is a static switch. Turning it off keeps this test's ads from filling a later test.
        AdServer.setFill(false);
    }

    @Test
    public void theServedConfigPlacesBannersPerScreenAndInterstitialsAtPlacements() {
        server.bannerPlaces.put("GAME_SCREEN", "bottom");
        AdServer.setFill(true);
        launch();
        // The config is fetched, cached in the local file "config", and its ad units taken.
        assertTrue(server.configRequests > 0);
        assertFalse(Gdx.files.local("config").readString().isEmpty());
        // The tutorial has no banner place in this config, so none is shown yet.
        assertNull(visibleBanner());
        assertTrue(device.game().adManager.canShowInterstitial("game_complete"));

        // The win screen is an interstitial placement: the ad shows and its cooldown begins.
        device.drag(150, 468, 600, 468, 375, 868, 150, 468);
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertFalse(device.game().adManager.canShowInterstitial("game_complete"));

        // The game screen has a banner at the bottom; the level list has none.
        device.continueFromWin();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 100));
        Banner banner = visibleBanner();
        assertNotNull(banner);
        assertTrue(banner.isLoaded());
        // Both ask for the config's units for a phone.
        assertEquals("banner-phone", banner.getAdUnitId());
        // The interstitial at the win was requested with the phone unit.
        assertTrue(device.ads().contains("interstitial interstitial-phone shown"));
        // The config's "bottom" becomes bottom, horizontally centred gravity.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        device.back();
        assertTrue(device.waitFor(ScreenType.LEVEL_SCREEN, 100));
        assertNull(visibleBanner());
    }

    @Test
    public void removeAdsTurnsThemOffForGood() {
        server.bannerPlaces.put("TUTORIAL_SCREEN", "bottom");
        server.bannerPlaces.put("GAME_SCREEN", "bottom");
        AdServer.setFill(true);
        launch();
        // Behind the store's purchase check: a verified remove-ads purchase reaches the screen.
        HashMap<String, String> bought = new HashMap<String, String>();
        bought.put("sku", "and_oneline_remove_ads");
        // "1" marks the purchase as successful.
        bought.put("success", "1");
        device.game().getScreen().onPurchaseCallback(bought);
        device.frames(3);
        AdManager ads = device.game().adManager;
        assertTrue(device.game().adsRemoved);
        assertFalse(ads.isEnabled());
        assertFalse(ads.canShowInterstitial("game_complete"));
        assertNull(visibleBanner());

        // A config arriving later does not bring them back.
        device.activity.onAdConfigUpdated();
        device.frames(5);
        assertFalse(ads.isEnabled());
        assertNull(visibleBanner());

        // Without ads, hints are free: no coin count, and a hint costs nothing.
        device.drag(150, 468, 600, 468, 375, 868, 150, 468);
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        device.continueFromWin();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 100));
        device.frames(40);
        assertNull(visibleBanner());
        int coins = GameSettings.getInstance().getCoins();
        String[] hint = null;
        for (String t : device.texts()) {
            Matcher m = BUTTON.matcher(t);
            // The hint button is taken as the text with y above 1100 and the largest x. If none
            // matches, hint stays null and the next line throws.
            if (m.matches() && Integer.parseInt(m.group(3)) > 1100 && (hint == null || Integer.parseInt(m.group(2)) > Integer.parseInt(hint[1]))) {
                hint = new String[]{m.group(1), m.group(2), m.group(3)};
            }
        }
        // An empty label means no coin count is shown on the hint button.
        assertEquals("", hint[0]);
        device.tap(Integer.parseInt(hint[1]), Integer.parseInt(hint[2]));
        device.frames(3);
        // Unchanged coins mean the hint cost nothing.
        assertEquals(coins, GameSettings.getInstance().getCoins());
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
    }

    @Test
    public void chancesCooldownsAndPlacesFollowTheConfig() throws Exception {
        // Delays are in ms. The after-rewarded wait is shorter, so the two cooldowns can be told
        // apart.
        server.interstitialDelay = 4000;
        server.afterRewardedDelay = 500;
        // Without the default chances, game_complete is absent from the config and so never shows.
        server.fullscreenChances.clear();
        server.fullscreenChances.put("restart_game", 100);
        server.fullscreenChances.put("game_start", 0);
        server.bannerPlaces.put("GAME_SCREEN", "bottom");
        launch();
        AdManager ads = device.game().adManager;
        assertEquals(4000, ads.getRemoteConfig().interstitialDelay);

        // Chance 100 always, 0 never, a placement the config lacks never, "onFire" always.
        assertTrue(ads.canShowInterstitial("restart_game"));
        assertFalse(ads.canShowInterstitial("game_start"));
        assertFalse(ads.canShowInterstitial("game_complete"));
        assertTrue(ads.canShowInterstitial("onFire"));

        // After an interstitial the wait is interstitial_delay; after a rewarded video, after_rewarded_delay.
        long afterInterstitial = cooldown(ads, ads::resetInterstitialTimer);
        assertTrue(afterInterstitial + " ms", afterInterstitial >= 4000);
        long afterRewarded = cooldown(ads, ads::resetRewardedTimer);
        // The bound below 4000 shows the rewarded timer uses its own delay, not the interstitial
        // one.
        assertTrue(afterRewarded + " ms", afterRewarded >= 500 && afterRewarded < 4000);

        // A banner is placed once per new place, hidden where the config has none, and placed again after.
        assertEquals(Placement2.PLACE, ads.getRemoteConfig().getBannerPlacement("GAME_SCREEN"));
        assertEquals(Placement2.NONE, ads.getRemoteConfig().getBannerPlacement("GAME_SCREEN"));
        assertEquals(Placement2.HIDE, ads.getRemoteConfig().getBannerPlacement("LEVEL_SCREEN"));
        assertEquals(Placement2.PLACE, ads.getRemoteConfig().getBannerPlacement("GAME_SCREEN"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aTabletGetsItsUnitsAndAConfigWithTheModuleOffShowsNothing() {
        // With the module off nothing shows, whatever the chances and banner places say.
        server.adModuleActive = false;
        server.bannerPlaces.put("TUTORIAL_SCREEN", "bottom");
        AdServer.setFill(true);
        launch();
        // The xlarge qualifier makes the device a tablet, so its units use "tablet".
        assertEquals("tablet", AppInfo.device);
        AdManager ads = device.game().adManager;
        assertFalse(ads.isEnabled());
        assertFalse(ads.canShowInterstitial("restart_game"));
        assertFalse(ads.canShowInterstitial("onFire"));
        assertFalse(ads.showBanner("TUTORIAL_SCREEN"));
        device.frames(3);
        assertNull(visibleBanner());
    }

    /** A first run up to the tutorial, with the ad config in. */
    private void launch() {
        device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 200));
        // Waits up to 200 frames for the config's units. setUp empties the field, so this sees
        // this run's value.
        for (int i = 0; i < 200 && AdUnits.rewardedId.isEmpty(); i++) device.frames(1);
        // For example, "rewarded-phone" on a phone.
        assertEquals("rewarded-" + AppInfo.device, AdUnits.rewardedId);
        device.frames(10);
    }

    /** Starts a cooldown and waits until restart_game may show an interstitial again: how long that took, in ms. */
    private static long cooldown(AdManager ads, Runnable start) throws InterruptedException {
        // Wall-clock time, since the cooldowns run in real time. Polling in 10 ms steps gives up
        // after about 10 s.
        long begun = System.currentTimeMillis();
        start.run();
        // restart_game has chance 100, so only the cooldown can refuse it here.
        assertFalse(ads.canShowInterstitial("restart_game"));
        for (int i = 0; i < 1000 && !ads.canShowInterstitial("restart_game"); i++) Thread.sleep(10);
        assertTrue(ads.canShowInterstitial("restart_game"));
        return System.currentTimeMillis() - begun;
    }

    /** The game's banner when one is shown over the game. */
    private Banner visibleBanner() {
        return find(device.activity.getWindow().getDecorView());
    }

    private static Banner find(View view) {
        // Hidden banners count as none. The search is depth-first and the first visible banner
        // wins.
        if (view instanceof Banner && view.getVisibility() == View.VISIBLE) return (Banner) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Banner b = find(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
