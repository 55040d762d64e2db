/*
 * Robolectric tests that drive the launched app through Device taps, drags, back presses and frame
 * steps, then read screen types, shown texts and stored preferences. The first test begins from a
 * fresh install, solves the tutorial and walks from the level grid to the pack list and the buy
 * offer. The second test seeds preferences so that the launch lands on the last level of the first
 * pack, then checks that winning it opens the second pack. The tiles and hasImage helpers inspect
 * the current stage's actor tree.
 */
package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanvivik.single.liner.actor.LevelTile;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The level packs (open, locked, the buy offer) and the levels of a pack. */
@RunWith(RobolectricTestRunner.class)
public class PacksTest {
    private Device device;

    /**
     * Before each test, this gets the shared StandInServer for the app's requests; the returned
     * instance is not kept here.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.shared();
    }

    @Test
    public void packsOfferLockedOnesAndLevelsShowWhatIsSolved() {
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.TUTORIAL_SCREEN, 60));
        // The stroke goes 150,468 → 600,468 → 375,868 and back to 150,468, a closed loop that the
        // WIN_SCREEN wait accepts as the tutorial's solution.
        device.drag(150, 468, 600, 468, 375, 868, 150, 468);
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        // Continuing from the tutorial's win opens the next level, shown as "2/26".
        device.continueFromWin();
        assertTrue(device.texts().contains("2/26"));

        // The levels of pack 1: 26 tiles; the tutorial's is solved and shows its saved thumbnail.
        device.back();
        // Ten frames let the screen change finish before its type and texts are read.
        device.frames(10);
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("Level Pack 1"));
        List<LevelTile> tiles = tiles();
        assertEquals(26, tiles.size());
        // Solving the tutorial must have written its thumbnail file into the app's files
        // directory; the tile shows it as an Image child.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "l0_0.cim").isFile());
        assertTrue(tiles.get(0).isSolved() && hasImage(tiles.get(0)));
        assertFalse(tiles.get(1).isSolved() || hasImage(tiles.get(1)));
        // Tiles come out in level order, so index 2 opens the third level, shown as "3/26".
        device.tap(tiles.get(2));
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("3/26"));

        // 30 packs: pack 1 open with its count, the others locked (no count shown).
        device.back();
        device.back();
        device.frames(10);
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        // The i + "" message names the failing pack, and the prefix match passes whether or not a
        // count follows the name.
        for (int i = 1; i <= 30; i++) assertTrue(i + "", device.at("[Level Pack " + i) != null);
        assertTrue(device.at("[Level Pack 1, 1/26]@") != null);
        // The closing "]@" requires the label to end right after the name, so a locked pack passes
        // only when it shows no count.
        assertTrue(device.at("[Level Pack 2]@") != null);

        // A locked pack offers the buy screen; cancel returns to the packs, still locked.
        device.tap("[Level Pack 2]");
        assertEquals(ScreenType.BUY_LEVELPACK_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("Locked"));
        assertTrue(device.at("[Play now for $0.99]") != null);
        device.tap("[Cancel]");
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        assertTrue(device.at("[Level Pack 2]@") != null);
        // The trailing comma matches only a label followed by a count, so only an open pack fits.
        device.tap("[Level Pack 1,");
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
    }

    @Test
    public void solvingTheLastLevelOfAPackOpensTheNext() {
        // Preference keys count packs and levels from 0: level_solved_0_0 to _0_24 mark the first
        // 25 levels of "Level Pack 1" as solved.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.NAME, 0).edit();
        for (int i = 0; i < 25; i++) prefs.putBoolean("level_solved_0_" + i, true);
        prefs.putLong("last_lp", 0).putLong("last_lv", 24).commit();
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        assertTrue(device.texts().contains("26/26"));
        // levelpack_open_1 belongs to the second pack, which is shown as "Level Pack 2".
        assertFalse(Prefs.getBoolean("levelpack_open_1"));

        // lvl25 in file order: G D A E I G B F C J B G H A E.
        device.drag(650, 751, 405, 771, 100, 1004, 100, 771, 395, 488, 650, 751, 650, 534, 100, 254, 360, 254,
                650, 254, 650, 534, 650, 751, 386, 1004, 100, 1004, 100, 771);
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertTrue(Prefs.getBoolean("levelpack_open_1"));
        assertFalse(Prefs.getBoolean("levelpack_open_2"));

        // Continue after the last level leads to the packs, where pack 2 unlocks (after its effect).
        device.continueFromWin();
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        // Sixty frames give the unlock effect time to finish, so pack 2's label shows its "0/26"
        // count.
        device.frames(60);
        assertTrue(device.at("[Level Pack 1, 26/26]@") != null);
        assertTrue(device.at("[Level Pack 2, 0/26]@") != null);
        assertTrue(device.at("[Level Pack 3]@") != null);
        device.tap("[Level Pack 2,");
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("Level Pack 2"));
    }

    private List<LevelTile> tiles() {
        List<LevelTile> out = new ArrayList<LevelTile>();
        collect(device.screen().stage.getRoot(), out);
        return out;
    }

    private static void collect(Actor actor, List<LevelTile> out) {
        // The else branch means the search does not look inside a LevelTile, so tiles nested in
        // another tile are not collected.
        if (actor instanceof LevelTile) out.add((LevelTile) actor);
        else if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, out);
    }

    private static boolean hasImage(LevelTile tile) {
        // Only the tile's direct children are checked, and any Image among them counts as the
        // thumbnail.
        for (Actor child : tile.getChildren()) if (child instanceof Image) return true;
        return false;
    }
}
