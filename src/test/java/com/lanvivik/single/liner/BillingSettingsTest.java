package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lanvivik.single.liner.actor.LevelTile;
import com.lanvivik.single.liner.actor.RemoveAdsPanel;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 10 (the settings overlay on Android) and job 13 (billing: restore at start, purchases back to the screen). */
@RunWith(RobolectricTestRunner.class)
public class BillingSettingsTest {
    private static final String REMOVE_ADS = "and_oneline_remove_ads";
    private StandInServer server;
    private Application app;
    private Device device;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        resetSettingsCache();
        app = RuntimeEnvironment.getApplication();
        // A returning player on level 2 of pack 1, whose confirm handshake is done (so session_start is sent).
        app.getSharedPreferences(Prefs.NAME, 0).edit().putBoolean("level_solved_0_0", true)
                .putLong("last_lp", 0).putLong("last_lv", 0).putBoolean("confirm_end", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Both outlive the app between tests: the server's banner_cover and the settings cache (free hints).
        LinerGame.bannerCover = false;
        resetSettingsCache();
    }

    @Test
    public void settingsOverlayTogglesSoundAndOpensRateAndMail() {
        toPacks();
        tap("");
        assertEquals(ScreenType.SETTINGS_ANDROID_SCREEN, device.screen().getType());
        assertNotNull(button("Write Review"));
        assertNotNull(button("Contact Us"));

        tap("Sound ON");
        assertNotNull(button("Sound OFF"));
        assertFalse(Prefs.isSoundOn());
        device.back();
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());

        // Rate opens the store page and closes the overlay.
        tap("");
        assertNotNull(button("Sound OFF"));
        tap("Write Review");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        Intent rate = Shadows.shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        // Contact opens a mail chooser.
        tap("");
        tap("Contact Us");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        Intent chooser = Shadows.shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("One Stroke Drawing Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A touch outside the panel closes it too.
        tap("");
        device.tap(375, 900);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertNull(Shadows.shadowOf(device.activity).getNextStartedActivity());
    }

    @Test
    public void inventoryRestoresRemoveAdsAndBoughtPacksAtStart() {
        InAppBillingService.addPurchase(app, REMOVE_ADS);
        InAppBillingService.addPurchase(app, "and_oneline_unlock_pack_03");
        server.bannerCover = true;
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        device.frames(10);
        assertTrue(device.game().adsRemoved);
        assertTrue(Prefs.getBoolean("remove"));
        assertTrue(GameSettings.getInstance().isHintCountNow());

        // Even with the server asking for it, no remove-ads placeholder on a level.
        device.back();
        tap(tiles().get(1));
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(LinerGame.bannerCover);
        assertNull(removeAdsButton());

        device.back();
        device.back();
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertNotNull(button("Level Pack 3, 0/26"));
        assertTrue(locked("Level Pack 2"));
    }

    @Test
    public void unpaidPurchasesChangeNothingAndPaidOnesReachTheScreen() {
        server.bannerCover = true;
        toPacks();

        // Unpaid: the pack stays locked and nothing is stored.
        tap("Level Pack 2");
        tap("Play now for $0.99");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertTrue(locked("Level Pack 2"));
        assertFalse(Prefs.getBoolean("levelpack_open_1"));

        // Unpaid remove-ads from a level's placeholder: ads stay.
        tap("Level Pack 1");
        tap(tiles().get(1));
        tap(removeAdsButton());
        assertFalse(device.game().adsRemoved);
        assertNotNull(removeAdsButton());

        // Paid remove-ads: the level drops the placeholder and hints become free.
        InAppBillingService.setUserPays(app, true);
        tap(removeAdsButton());
        assertTrue(device.game().adsRemoved);
        assertNull(removeAdsButton());
        assertTrue(GameSettings.getInstance().isHintCountNow());

        // Paid pack: it opens on the packs screen and stays open.
        device.back();
        device.back();
        tap("Level Pack 2");
        assertEquals(ScreenType.BUY_LEVELPACK_SCREEN, device.screen().getType());
        tap("Play now for $0.99");
        device.frames(30);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertNotNull(button("Level Pack 2, 0/26"));
        assertTrue(locked("Level Pack 3"));
        assertTrue(Prefs.getBoolean("levelpack_open_1"));
        tap("Level Pack 2");
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
    }

    private void toPacks() {
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        device.back();
        device.back();
        device.frames(10);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
    }

    private static void resetSettingsCache() throws Exception {
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The position of the button whose first text is text ("" for an icon), as "x,y", or null. */
    private String button(String text) {
        for (String s : device.texts()) {
            if (s.startsWith("[" + text + "]@") || s.startsWith("[" + text + ", ")) return s.substring(s.lastIndexOf('@') + 1);
        }
        return null;
    }

    /** A locked pack shows its name without its count. */
    private boolean locked(String pack) {
        return device.texts().contains("[" + pack + "]@" + button(pack));
    }

    private void tap(String text) {
        String at = button(text);
        assertNotNull(text + " in " + device.describe(), at);
        String[] xy = at.split(",");
        device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        device.frames(10);
    }

    private void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        device.tap(p.x, p.y);
        device.frames(10);
    }

    private List<Actor> find(Class<?> type) {
        List<Actor> out = new ArrayList<Actor>();
        collect(device.screen().stage.getRoot(), type, out);
        return out;
    }

    private static void collect(Actor actor, Class<?> type, List<Actor> out) {
        if (type.isInstance(actor)) out.add(actor);
        else if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, type, out);
    }

    private List<Actor> tiles() {
        return find(LevelTile.class);
    }

    /** The button of the remove-ads placeholder over the banner, or null. */
    private Actor removeAdsButton() {
        List<Actor> panels = find(RemoveAdsPanel.class);
        return panels.isEmpty() ? null : ((Group) panels.get(0)).getChildren().first();
    }
}
