package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanvivik.single.liner.actor.LevelTile;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.Graph;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Playing a level; the drawing rules, undo, restart, the win and the saved progress. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private StandInServer server;
    Device device;

    @Before
    public void setUp() throws Exception {
        // Kept so the test can read the requests the game posted.
        server = StandInServer.shared();
    }

    @Test
    public void levelFromThePacksIsDrawnWonAndGoesOn() throws Exception {
        // The tutorial and level 4 are solved already.
        prefs().putBoolean("level_solved_0_0", true).putBoolean("level_solved_0_3", true).commit();
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        assertTrue(device.texts().contains("2/26"));
        // Game, then levels, then packs: two steps back.
        device.back();
        device.back();
        assertEquals(ScreenType.LEVELPACK_SCREEN, device.screen().getType());
        device.tap("[Level Pack 1");
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        // getLevel() is 0-based: level 2 is shown as "3/26".
        tapTile(2);
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("3/26"));

        drag("ADCABD");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertTrue(device.at("[Select Level]") != null && device.at("[Continue]") != null);
        assertTrue(Prefs.getBoolean("level_solved_0_2"));
        // last_lv holds the 0-based index of the level just won.
        assertEquals(2, Prefs.getLong("last_lv"));
        // Only the pack's last level opens the next pack.
        assertFalse(Prefs.getBoolean("levelpack_open_1"));
        // Gives the finish request time to reach the server before its posts are read.
        Thread.sleep(500);
        boolean finishSent = false;
        for (Map<String, String> post : server.posts) {
            // The server gets 1-based ids: level index 2 is "3", pack 0 is "1".
            finishSent |= "finish".equals(post.get("sub_action")) && "3".equals(post.get("level_id")) && "1".equals(post.get("pack_id"));
        }
        assertTrue(server.posts.toString(), finishSent);

        // Continue skips the solved level 4.
        device.continueFromWin();
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.describe(), device.texts().contains("5/26"));
    }

    @Test
    public void countsWrongMovesUndoAndSavedProgress() {
        // lvl5: D-B, B-A twice, A-C, C-B (the second B-A is folded into the first).
        prefs().putLong("last_lp", 0).putLong("last_lv", 5).putBoolean("lock_direction_show4", true).commit();
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        // Lets the board appear and settle before vertex positions are read from it.
        device.frames(40);
        assertTrue(device.texts().contains("6/26"));
        assertEquals("1 2 1 1 1 -", board());

        // No edge joins D and A: it vibrates, draws nothing and ends the stroke.
        ShadowVibrator.reset();
        drag("DA");
        assertEquals(50, vibrated());
        assertEquals("1 2 1 1 1 -", board());
        device.frames(65); // at most one vibration a second

        // B-A goes twice; a third time is a wrong move that keeps the cursor.
        drag("DBAB");
        assertEquals("0 0 1 1 1 B", board());
        ShadowVibrator.reset();
        drag("BA");
        assertEquals(50, vibrated());
        assertEquals("0 0 1 1 1 B", board());

        // Undo (the bottom bar's first button) gives the last edge back and steps back to A.
        device.tap("[]@228");
        assertEquals("0 1 1 1 1 A", board());

        // Back saves the board; opening the level restores it once.
        device.back();
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        // Edge counts are stored under their index: edge 1 (B-A) has 1 left; three draws less one
        // undo leave 2 undo steps.
        JsonValue save = new JsonReader().parse(Prefs.getString("save_0_5"));
        assertEquals(1, save.getInt("1"));
        assertEquals("A", save.getString("active"));
        assertEquals(2, save.get("undo").size);
        tapTile(5);
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertEquals("0 1 1 1 1 A", board());
        // The save is emptied once restored, so the next open starts a fresh board.
        assertEquals("", Prefs.getString("save_0_5"));

        drag("ACBA");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertTrue(Prefs.getBoolean("level_solved_0_5"));
    }

    @Test
    public void oneWayEdgesGoOnlyForwardsAndRestartClears() {
        // lvl8: B-D, D-A, A->B one way, B-C, C-E, E-B; its help was seen already.
        prefs().putLong("last_lp", 0).putLong("last_lv", 8).putBoolean("lock_direction_show2", true).commit();
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 60));
        device.frames(40);
        assertTrue(device.texts().contains("9/26"));

        // Against the arrow: it vibrates, draws nothing and ends the stroke.
        ShadowVibrator.reset();
        drag("BA");
        assertEquals(50, vibrated());
        assertEquals("1 1 1 1 1 1 -", board());
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());

        // Forwards it draws; restart (the bottom bar's second button) clears the board.
        drag("BDAB");
        assertEquals("0 0 0 1 1 1 B", board());
        // The restart button, picked by its empty label and an x of 375.
        device.tap("[]@375");
        assertEquals("1 1 1 1 1 1 -", board());

        drag("BDABCEB");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertTrue(Prefs.getBoolean("level_solved_0_8"));
    }

    /**
     * Writes the file Prefs reads; it has effect only after commit(), and must come before the
     * launch.
     */
    static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.NAME, 0).edit();
    }

    /** How long the last vibration was, in ms (0: none since the last reset). */
    static long vibrated() {
        Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return Shadows.shadowOf(v).getMilliseconds();
    }

    /** Each edge's count left to draw, in file order, then the cursor's vertex ("-": none). */
    String board() {
        Graph graph = null;
        // The last Graph on the stage is used; with none, the loop below fails on null.
        for (Actor a : device.screen().stage.getActors()) if (a instanceof Graph) graph = (Graph) a;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < graph.getEdges().size; i++) s.append(graph.getEdges().get(i).getCount()).append(' ');
        return s.append(graph.getCursor() == null ? "-" : graph.getCursor().getVertex().getLabel()).toString();
    }

    /** Drags through the vertices named by the letters. */
    void drag(String path) {
        // Two floats, x then y, per letter.
        float[] xy = new float[path.length() * 2];
        for (int i = 0; i < path.length(); i++) System.arraycopy(vertex(path.charAt(i)), 0, xy, i * 2, 2);
        device.drag(xy);
    }

    /** Where the vertex labelled label is shown. */
    float[] vertex(char label) {
        String shown = device.describe();
        // The label must follow "[" or a space, so a letter ending another label does not match;
        // the first match wins.
        Matcher m = Pattern.compile("[\\[ ]" + label + "@(-?\\d+),(-?\\d+)").matcher(shown);
        assertTrue(label + " in " + shown, m.find());
        return new float[]{Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2))};
    }

    /** Taps a level tile, swiping the list first while the tile is out of sight. */
    void tapTile(int level) {
        Vector2 p = new Vector2();
        // At most six swipes; if the tile is still out of sight, the last position is tapped
        // anyway.
        for (int i = 0; i < 6; i++) {
            p = Device.center(tile(device.screen().stage.getRoot(), level));
            if (p.y > 200 && p.y < 1200) break;
            // Moves the tile toward y 700, at most 400 per swipe: a tile at y 1500 gives dy -400.
            float dy = Math.max(-400, Math.min(400, 700 - p.y));
            device.drag(375, 700, 375, 700 + dy / 2, 375, 700 + dy, 375, 700 + dy, 375, 700 + dy);
            // Lets the list settle before the tile is measured again.
            device.frames(30);
        }
        device.tap(p.x, p.y);
        device.frames(5);
    }

    /**
     * Depth-first; returns the first tile with that level, or null.
     */
    private static LevelTile tile(Actor actor, int level) {
        if (actor instanceof LevelTile && ((LevelTile) actor).getLevel() == level) return (LevelTile) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                LevelTile t = tile(child, level);
                if (t != null) return t;
            }
        }
        return null;
    }
}
