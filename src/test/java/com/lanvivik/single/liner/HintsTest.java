package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvivik.single.liner.actor.PathEffect;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;
import com.moupob.mobileads.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Hints spend coins and show the solution; out of coins a rewarded video grants more. */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {
    private static final Pattern BUTTON = Pattern.compile("^\\[([^\\]]*)\\]@(-?\\d+),(-?\\d+)$");
    private StandInServer server;
    private Device device;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // The settings cache is a static singleton that outlives the app between tests.
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Also static: cleared so a bonus left pending by another test pays nothing here.
        LinerGame.pendingFairyReward = false;
    }

    @After
    public void tearDown() {
        // Each test starts with no video to be had unless it turns fill on.
        AdServer.setFill(false);
    }

    @Test
    public void hintsSpendCoinsThenAWatchedVideoGrantsMore() {
        AdServer.setFill(true);
        toLevel2();
        // The third bottom button is the hint coin; its text is the coin count, 2 at the start.
        assertEquals("2", bottomButtons().get(2)[0]);

        // lvl1 of pack 0 is D-C, C-B, B-D, D-A: the first hint shows the whole stroke (up to five edges).
        tap(bottomButtons().get(2));
        // One hint costs one coin: 2 becomes 1.
        assertEquals("1", bottomButtons().get(2)[0]);
        assertEquals(1, Prefs.getCoins());
        assertEquals("[D, C, B, D, A]", hintPath());
        // Only a hint post for level 2 counts.
        assertTrue(waitForPost("hint"));

        // After a restart the next hint goes on from the part already shown.
        tap(bottomButtons().get(1));
        // Restart then hint: the second hint starts where the first one's shown part ends.
        tap(bottomButtons().get(2));
        assertEquals("0", bottomButtons().get(2)[0]);
        assertEquals("[D, A]", hintPath());

        // Out of coins: the dialog offers a video, and the tap itself gives no coin.
        tap(bottomButtons().get(1));
        // With 0 coins the hint opens the video dialog instead of a hint.
        tap(bottomButtons().get(2));
        assertEquals(ScreenType.SHOW_REWARDED_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains(Strings.outOfHintsText));
        assertEquals(0, Prefs.getCoins());
        tap(waitForButton("Yes"));
        device.frames(5);
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        // From 0 coins, the video pays exactly the rewarded prize.
        assertEquals(GameSettings.getInstance().getRewardedPrize(), Prefs.getCoins());
        assertEquals("" + Prefs.getCoins(), bottomButtons().get(2)[0]);
        // A video was there, so no note of a missing one is shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Skip goes on to the next level.
        tap(topButtons().get(1));
        device.frames(30);
        // Skip moves from level 2 to level 3 of 26.
        assertTrue(device.texts().contains("3/26"));
    }

    @Test
    public void theBonusPaysItsPrizeAndMissingOrDeclinedVideosGrantNothing() {
        AdServer.setFill(true);
        toLevel2();
        GameSettings.getInstance().setCoins(0);

        // The timed bonus comes in while a video is ready and the player has no coins; it shows its prize.
        String[] bonus = null;
        String last = null;
        // Stops once the bonus sits at the same spot on two checks in a row, that is, it has
        // stopped moving; at most 200 checks of 2 frames. If it never appears, bonus stays null
        // and the next line fails.
        for (int i = 0; i < 200 && (bonus == null || !(bonus[1] + bonus[2]).equals(last)); i++) {
            last = bonus == null ? null : bonus[1] + bonus[2];
            device.frames(2);
            String[] b = bonusButton();
            if (b != null) bonus = b;
        }
        // The bonus shows its own prize as its text.
        assertEquals("" + GameSettings.getInstance().getFairyPrize(), bonus[0]);

        // It plays the video and pays the bonus prize, not the regular one.
        tap(bonus);
        device.frames(5);
        assertEquals(GameSettings.getInstance().getFairyPrize(), Prefs.getCoins());
        // The pending flag is cleared once the prize is paid.
        assertFalse(LinerGame.pendingFairyReward);

        // With no video to be had, an empty purse only gets the note that none is available.
        AdServer.setFill(false);
        device.frames(60);
        GameSettings.getInstance().setCoins(0);
        device.frames(90);
        tap(bottomButtons().get(2));
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertEquals(Strings.noVideoText, ShadowToast.getTextOfLatestToast());

        // A coin had and spent asks for a video again; once it is ready the bonus is back (the empty purse's ad requests
        // cleared its countdown), and the dialog offers the video; declining plays nothing.
        AdServer.setFill(true);
        GameSettings.getInstance().setCoins(1);
        device.frames(60);
        GameSettings.getInstance().setCoins(0);
        device.frames(90);
        assertNotNull(device.describe(), bonusButton());
        tap(bottomButtons().get(2));
        assertEquals(ScreenType.SHOW_REWARDED_SCREEN, device.screen().getType());
        // Coins are read before declining and must be unchanged after.
        int coins = GameSettings.getInstance().getCoins();
        tap(waitForButton("No"));
        device.frames(5);
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertEquals(coins, Prefs.getCoins());
    }

    /** Launches a first run, solves the tutorial triangle and continues to level 2 of pack 0. */
    private void toLevel2() {
        device = Device.launch();
        assertTrue(device.describe(), device.waitFor(ScreenType.TUTORIAL_SCREEN, 200));
        device.frames(10);
        // Corners of the tutorial triangle, A, B, C and back to A; the same stroke as "ABCA".
        device.drag(150, 468, 600, 468, 375, 868, 150, 468);
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        device.continueFromWin();
        assertTrue(device.describe(), device.waitFor(ScreenType.GAME_SCREEN, 100));
        device.frames(40);
        assertTrue(device.texts().contains("2/26"));
    }

    private void tap(String[] button) {
        device.tap(Integer.parseInt(button[1]), Integer.parseInt(button[2]));
        // Three frames let the tap's result be drawn before the next read.
        device.frames(3);
    }

    /** The timed bonus when it is on screen (its spot below the top bar), as {text, x, y}; else null. */
    private String[] bonusButton() {
        String[] bonus = null;
        for (String[] b : buttons()) {
            // A button with x above 0 and y between 120 and 300; the last one found wins.
            if (Integer.parseInt(b[1]) > 0 && Integer.parseInt(b[2]) > 120 && Integer.parseInt(b[2]) < 300) bonus = b;
        }
        return bonus;
    }

    /** Each button on screen as {text, x, y}. */
    private List<String[]> buttons() {
        List<String[]> out = new ArrayList<String[]>();
        for (String t : device.texts()) {
            Matcher m = BUTTON.matcher(t);
            if (m.matches()) out.add(new String[]{m.group(1), m.group(2), m.group(3)});
        }
        return out;
    }

    /** The bottom bar left to right: undo, restart, the hint coin. */
    private List<String[]> bottomButtons() {
        List<String[]> out = new ArrayList<String[]>();
        // Buttons below y 1100 form the bottom bar, sorted by x.
        for (String[] b : buttons()) if (Integer.parseInt(b[2]) > 1100) out.add(b);
        out.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
        return out;
    }

    /** The top bar left to right: menu, skip, daily challenge, settings. */
    private List<String[]> topButtons() {
        List<String[]> out = new ArrayList<String[]>();
        // The top bar is above y 120; x above 0 leaves out buttons placed off the left edge.
        for (String[] b : buttons()) if (Integer.parseInt(b[2]) < 120 && Integer.parseInt(b[1]) > 0) out.add(b);
        out.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
        return out;
    }

    /** The button once it has come to rest and faded in (dialogs and panels slide and fade in). */
    private String[] waitForButton(String text) {
        String last = null;
        for (int i = 0; i < 200; i++) {
            for (String[] b : buttons()) {
                if (b[0].equals(text)) {
                    String at = b[1] + "," + b[2];
                    // The same spot on two polls 10 frames apart means the button has stopped
                    // sliding.
                    if (at.equals(last)) {
                        // Buttons take no taps until their fade-in (up to 1.5 s) has ended.
                        device.frames(90);
                        // At 60 frames per second, the 90 frames drawn above cover the 1.5 s
                        // fade-in.
                        return b;
                    }
                    last = at;
                }
            }
            device.frames(10);
        }
        // Fails after 200 polls, 2000 frames.
        throw new AssertionError("no button " + text + " on " + device.describe());
    }

    /** The vertices the hint hand moves through. */
    private String hintPath() {
        PathEffect hand = LaunchTest.hand(device.screen().stage.getRoot());
        List<String> labels = new ArrayList<String>();
        // With no hand on the stage the result is "[]".
        for (int i = 0; hand != null && i < hand.getNodes().size; i++) labels.add(hand.getNodes().get(i).getLabel());
        return labels.toString();
    }

    private boolean waitForPost(String subAction) {
        for (int i = 0; i < 100; i++) {
            synchronized (server.posts) {
                for (Map<String, String> p : server.posts) {
                    if (subAction.equals(p.get("sub_action")) && "2".equals(p.get("level_id"))) return true;
                }
            }
            device.frames(1);
        }
        return false;
    }
}
