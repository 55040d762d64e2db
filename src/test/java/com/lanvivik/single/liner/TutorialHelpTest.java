package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lanvivik.single.liner.actor.PathEffect;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the tutorial with its hand pointer; job 7: the help on the first level with one-way or repeated edges. */
@RunWith(RobolectricTestRunner.class)
public class TutorialHelpTest {
    private final PlayTest play = new PlayTest();

    @Before
    public void setUp() throws Exception {
        StandInServer.shared();
    }

    @Test
    public void tutorialShowsTheHandAndGoesOn() {
        Device device = play.device = Device.launch();
        assertTrue(device.waitFor(ScreenType.TUTORIAL_SCREEN, 60));
        assertTrue(device.texts().contains("Welcome to Liner!"));
        assertTrue(device.texts().contains("Connect dots with lines. Do not repeat any lines"));

        // The hand fades in at A, then walks the solution: A to B first.
        PathEffect hand = hand(device.screen().stage.getRoot());
        device.frames(230);
        assertEquals(1f, hand.getColor().a, 0.01f);
        float[] a = play.vertex('A'), b = play.vertex('B');
        Vector2 atA = center(hand).sub(a[0], a[1]);
        device.frames(130);
        Vector2 atB = center(hand).sub(b[0], b[1]);
        assertEquals(atA.toString(), 0, atA.dst(atB), 1f);

        play.drag("ABCA");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertEquals(null, hand.getParent());
        assertTrue(Prefs.getBoolean("level_solved_0_0"));
        play.continueFromWin();
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("2/26"));
    }

    @Test
    public void repeatedEdgesOpenTheHelpOnce() {
        PlayTest.prefs().putLong("last_lp", 0).putLong("last_lv", 5).commit();
        Device device = play.device = Device.launch();
        assertTrue(device.waitFor(ScreenType.HELP_SCREEN, 60));
        assertTrue(device.texts().contains("Connect the dots few times to solve level"));
        play.tap("[OK]");
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("6/26"));

        // Solving the level marks the help seen: the level opens again without it.
        play.drag("DBACBA");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        assertTrue(Prefs.getBoolean("lock_direction_show4"));
        device.frames(100);
        play.tap("[Select Level]");
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        device.frames(30);
        play.tapTile(5);
        device.frames(30);
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("6/26"));
    }

    @Test
    public void oneWayEdgesOpenTheirHelpAndAgainOnAWrongDirection() {
        PlayTest.prefs().putLong("last_lp", 0).putLong("last_lv", 8).commit();
        Device device = play.device = Device.launch();
        assertTrue(device.waitFor(ScreenType.HELP_SCREEN, 60));
        assertTrue(device.texts().contains("Connect the dots in the shown direction"));
        device.back();
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        device.frames(40);

        // Drawn against the arrow before the level was ever solved: the help comes back.
        play.drag("BA");
        assertEquals(ScreenType.HELP_SCREEN, device.screen().getType());
        play.tap("[OK]");
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertEquals("1 1 1 1 1 1 -", play.board());
    }

    private static PathEffect hand(Actor actor) {
        if (actor instanceof PathEffect) return (PathEffect) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                PathEffect p = hand(child);
                if (p != null) return p;
            }
        }
        return null;
    }

    private static Vector2 center(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        return p;
    }
}
