package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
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

/** The settings overlay on Android, and billing: restore at start and purchases, each verified. */
@RunWith(RobolectricTestRunner.class)
public class BillingSettingsTest {
    private static final String REMOVE_ADS = "and_oneline_remove_ads";
    private StandInServer server;
    private Application app;
    private Device device;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // The reset comes before the preferences are written. The singleton is then rebuilt from
        // them on first use after launch.
        resetSettingsCache();
        app = RuntimeEnvironment.getApplication();
        // A returning player on level 2 of pack 1, whose confirm handshake is done (so session_start is sent).
        app.getSharedPreferences(Prefs.NAME, 0).edit().putBoolean("level_solved_0_0", true)
                .putLong("last_lp", 0).putLong("last_lv", 0).putBoolean("confirm_end", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        // They outlive the app between tests: the server's banner_cover, the store's account and the settings cache.
        LinerGame.bannerCover = false;
        InAppBillingService.reset();
        resetSettingsCache();
    }

    @Test
    public void settingsOverlayTogglesSoundAndOpensRateAndMail() {
        toPacks();
        // "[]@" matches the button whose label is empty, which opens the settings overlay.
        device.tap("[]@");
        assertEquals(ScreenType.SETTINGS_ANDROID_SCREEN, device.screen().getType());
        assertNotNull(device.at("[Write Review]"));
        assertNotNull(device.at("[Contact Us]"));

        device.tap("[Sound ON]");
        assertNotNull(device.at("[Sound OFF]"));
        // The label change is backed by the stored preference, not only the button text.
        assertFalse(Prefs.isSoundOn());
        device.back();
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());

        // Rate opens the store page and closes the overlay.
        device.tap("[]@");
        // The sound setting chosen before the back press is still shown when the overlay is
        // reopened.
        assertNotNull(device.at("[Sound OFF]"));
        device.tap("[Write Review]");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        // getNextStartedActivity removes each intent it returns. Later calls then see only newer
        // starts, and the null at the end means the outside tap started nothing.
        Intent rate = Shadows.shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store address is built from the app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        // Contact opens a mail chooser.
        device.tap("[]@");
        device.tap("[Contact Us]");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        Intent chooser = Shadows.shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("One Stroke Drawing Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A touch outside the panel closes it too.
        device.tap("[]@");
        device.tap(375, 900);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertNull(Shadows.shadowOf(device.activity).getNextStartedActivity());
    }

    @Test
    public void ownedPurchasesThatDontVerifyRestoreNothingAtStart() {
        // The store says the account owns remove-ads and pack 3, with a signature the licence key doesn't verify.
        InAppBillingService.addPurchase(app, REMOVE_ADS);
        // The purchases are added before launch, so the restore at start finds them.
        InAppBillingService.addPurchase(app, "and_oneline_unlock_pack_03");
        InAppBillingService.setSignature("c2lnbmVkIGJ5IG5vYm9keQ==");
        toPacks();
        // None of the four places a restore could change is touched: the game flag, the stored
        // remove flag, unlimited hints, and the pack 3 unlock.
        assertFalse(device.game().adsRemoved);
        assertFalse(Prefs.getBoolean("remove"));
        assertFalse(GameSettings.getInstance().isHintsUnlimited());
        // The bare label "[Level Pack 3]@" is the form a locked pack keeps.
        assertNotNull(device.at("[Level Pack 3]@"));
        // Stored pack keys count from zero, so pack 3 is "levelpack_open_2" and pack 2 is
        // "levelpack_open_1".
        assertFalse(Prefs.getBoolean("levelpack_open_2"));
    }

    @Test
    public void purchasesUnpaidOrNotVerifiedUnlockNothing() {
        // tearDown resets LinerGame.bannerCover because of this setting. The test uses the
        // remove-ads placeholder over the banner at its end.
        server.bannerCover = true;
        toPacks();

        // Unpaid: the pack stays locked and nothing is stored.
        device.tap("[Level Pack 2]");
        // Without setUserPays the store does not complete the payment, so the buy screen returns
        // to the pack list.
        device.tap("[Play now for $0.99]");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertNotNull(device.at("[Level Pack 2]@"));
        assertFalse(Prefs.getBoolean("levelpack_open_1"));

        // Paid, but the purchase's signature doesn't verify: the pack stays locked.
        InAppBillingService.setUserPays(true);
        InAppBillingService.setSignature("c2lnbmVkIGJ5IG5vYm9keQ==");
        device.tap("[Level Pack 2]");
        assertEquals(ScreenType.BUY_LEVELPACK_SCREEN, device.screen().getType());
        device.tap("[Play now for $0.99]");
        // Frames are run so the purchase result can reach the game before the screen is checked.
        device.frames(30);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertNotNull(device.at("[Level Pack 2]@"));
        assertFalse(Prefs.getBoolean("levelpack_open_1"));

        // So is remove-ads from a level's placeholder: ads stay.
        device.tap("[Level Pack 1,");
        // The second tile is level 2, the one after the level that setUp marks solved.
        device.tap(tiles().get(1));
        device.tap(removeAdsButton());
        assertFalse(device.game().adsRemoved);
        // The placeholder button is still there after the failed purchase.
        assertNotNull(removeAdsButton());
    }

    /**
     * The seeded player resumes on the game screen at launch. Two back presses lead to the pack
     * list, and the frames let it settle.
     */
    private void toPacks() {
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        device.back();
        device.back();
        device.frames(10);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
    }

    /**
     * GameSettings keeps itself in a static field, so without clearing it a test would see the
     * coins and unlocks of the one before.
     */
    private static void resetSettingsCache() throws Exception {
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private List<Actor> find(Class<?> type) {
        List<Actor> out = new ArrayList<Actor>();
        collect(device.screen().stage.getRoot(), type, out);
        return out;
    }

    /**
     * The search is depth first. A matching actor's children are not searched, because of the
     * else.
     */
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
        // The panel's first child is taken as its button.
        return panels.isEmpty() ? null : ((Group) panels.get(0)).getChildren().first();
    }
}
