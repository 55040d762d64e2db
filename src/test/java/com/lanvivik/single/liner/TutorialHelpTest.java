package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help on the first level with one-way or repeated edges. */
@RunWith(RobolectricTestRunner.class)
public class TutorialHelpTest {
    private final PlayTest play = new PlayTest();

    @Before
    public void setUp() throws Exception {
        StandInServer.shared();
    }

    @Test
    public void repeatedEdgesOpenTheHelpOnce() {
        // The preferences are committed before launch, so the game starts on the level stored as
        // 5, which is shown as 6/26.
        PlayTest.prefs().putLong("last_lp", 0).putLong("last_lv", 5).commit();
        Device device = play.device = Device.launch();
        assertTrue(device.waitFor(ScreenType.HELP_SCREEN, 60));
        assertTrue(device.texts().contains("Connect the dots few times to solve level"));
        // This matches only a button whose texts are exactly OK, and tap throws an AssertionError
        // when no such button is shown.
        device.tap("[OK]");
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.texts().contains("6/26"));

        // Solving the level marks the help seen: the level opens again without it.
        play.drag("DBACBA");
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        // The flag is checked on the win screen itself, before the level is left.
        assertTrue(Prefs.getBoolean("lock_direction_show4"));
        device.frames(100);
        device.tap("[Select Level]");
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        device.frames(30);
        play.tapTile(5);
        device.frames(30);
        // Reopening the same level goes straight to the game screen, with no help this time.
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
        // This is checked without waiting, so the help must appear within the frames the drag
        // draws after lifting.
        assertEquals(ScreenType.HELP_SCREEN, device.screen().getType());
        device.tap("[OK]");
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertEquals("1 1 1 1 1 1 -", play.board());
    }
}
