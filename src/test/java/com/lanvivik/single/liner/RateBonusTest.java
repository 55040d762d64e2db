package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.GameSettings;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The daily bonus and the day streak; the rate prompt after enough wins. */
@RunWith(RobolectricTestRunner.class)
public class RateBonusTest {
    private Device device;

    @Before
    public void setUp() throws Exception {
        StandInServer.shared();
        // The settings cache and the streak count are statics that outlive the app between tests.
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LinerGame.dayStreak = 0;
        // Past the tutorial: a launch resumes level 2.
        PlayTest.prefs().putBoolean("level_solved_0_0", true).commit();
    }

    @Test
    public void aDayLaterTheBonusGivesHintsOnceAndTheStreakGrows() {
        // Last bonus yesterday; a streak begun the day before yesterday, two days long so far.
        putDate("daily_bonus", fromToday(-1));
        putDate("daily_sequence", fromToday(-2));
        // The days before yesterday and yesterday count as two.
        PlayTest.prefs().putLong("count_sequence", 2).commit();
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.DAILY_SCREEN, 100));
        int prize = GameSettings.getInstance().getDailyPrize();
        assertTrue(device.texts().contains(Strings.dailyBonusText));
        assertTrue(device.describe(), device.texts().contains("+" + prize));
        assertEquals(2 + prize, Prefs.getCoins());
        // Yesterday carried the streak on, so today makes it 3.
        assertEquals(3, Prefs.getLong("count_sequence"));
        // Reaching 3 days sets that day's event flag.
        assertTrue(Prefs.getBoolean("m_open_app_day_inrow_3"));

        // OK returns to the level with the hints added; the rest of the day brings no second bonus.
        device.tap("[" + Strings.okText + "]");
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertTrue(device.describe(), device.texts().contains("2/26"));
        device.back();
        device.frames(10);
        assertEquals(ScreenType.LEVEL_SCREEN, device.screen().getType());
        assertEquals(2 + prize, Prefs.getCoins());
        // Today is stored as the last bonus day, so no second bonus today.
        assertEquals(new GregorianCalendar().get(Calendar.DAY_OF_MONTH), Prefs.getLong("daily_bonus_d"));
        assertEquals(3, Prefs.getLong("count_sequence"));
    }

    @Test
    public void streakGoesOnDayByDayAndStartsAgainAfterAGap() {
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 100));
        // A first open starts a streak of one today; opening again the same day keeps it.
        assertEquals(1, Prefs.getLong("count_sequence"));
        assertStreak(fromToday(0), 1, 0, 1);

        // Four days so far since four days ago: today makes five (the next tier's event).
        assertStreak(fromToday(-4), 4, -4, 5);
        assertTrue(Prefs.getBoolean("m_open_app_day_inrow_5"));
        // A streak that should have gone on yesterday, or a month ago, starts again today.
        assertStreak(fromToday(-3), 2, 0, 1);
        // Its day of month is usually yesterday's, so only the month as well shows the gap.
        Calendar monthAgo = fromToday(-1);
        monthAgo.add(Calendar.MONTH, -1);
        assertStreak(monthAgo, 1, 0, 1);
    }

    @Test
    public void ratePromptComesOnTheFourthWinThenTenLaterUntilRated() {
        // The debug setting lets a tap on the board win the level.
        PlayTest.prefs().putBoolean("debug", true).commit();
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 100));
        for (int win = 1; win <= 3; win++) {
            assertEquals(ScreenType.GAME_SCREEN, winAndContinue());
        }
        // The fourth win opens the prompt instead of the next level.
        assertEquals(ScreenType.RATE_SCREEN, winAndContinue());
        assertTrue(device.texts().contains(Strings.rateTitle));
        assertTrue(device.texts().contains(Strings.rateText));
        assertEquals(10, Prefs.getLong("rate_next"));
        // Later closes it without rating; the count starts again (its showing counts one).
        device.tap("[" + Strings.laterButtonText + "]");
        dismissHelp();
        assertEquals(ScreenType.GAME_SCREEN, device.screen().getType());
        assertNull(shadowOf(device.activity).getNextStartedActivity());
        // Later starts the count again, and the prompt's own showing counts as one.
        assertEquals(1, Prefs.getLong("rate_count"));
        // Raised to 8 so two more wins reach 10: the ninth gives no prompt, the tenth does.
        Prefs.putLong("rate_count", 8);
        assertEquals(ScreenType.GAME_SCREEN, winAndContinue());
        assertEquals(ScreenType.RATE_SCREEN, winAndContinue());

        // Rate opens the store page; once rated, no more prompts.
        device.tap("[" + Strings.rateButtonText + "]");
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LinerGame.storeUrl, store.getDataString());
        assertTrue(LinerGame.storeUrl.startsWith("https://play.google.com/store/apps/details?id="));
        dismissHelp();
        assertTrue(Prefs.hasRated());
        Prefs.putLong("rate_count", 9);
        assertEquals(ScreenType.GAME_SCREEN, winAndContinue());
        // Once rated, wins no longer raise the count.
        assertEquals(9, Prefs.getLong("rate_count"));
    }

    /** Sets the streak's start days from today and its count, lets the game check it, and checks the outcome. */
    private void assertStreak(Calendar from, long count, int expectedStartDays, long expectedCount) {
        putDate("daily_sequence", from);
        Prefs.putLong("count_sequence", count);
        // Called directly, so each case runs without a relaunch.
        device.game().checkStreakRewards();
        Calendar start = fromToday(expectedStartDays);
        assertEquals(expectedCount, Prefs.getLong("count_sequence"));
        // The month is stored 0-based, as Calendar.MONTH gives it.
        assertEquals(start.get(Calendar.DAY_OF_MONTH), Prefs.getLong("daily_sequence_d"));
        assertEquals(start.get(Calendar.MONTH), Prefs.getLong("daily_sequence_m"));
        assertEquals(start.get(Calendar.YEAR), Prefs.getLong("daily_sequence_y"));
    }

    /** Stores the date under key_y, key_m (0-based) and key_d. */
    private static void putDate(String key, Calendar c) {
        PlayTest.prefs().putLong(key + "_y", c.get(Calendar.YEAR)).putLong(key + "_m", c.get(Calendar.MONTH))
                .putLong(key + "_d", c.get(Calendar.DAY_OF_MONTH)).commit();
    }

    private static Calendar fromToday(int days) {
        Calendar c = new GregorianCalendar();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** Wins the current level by a tap on the board, then Continue; the screen it leads to. */
    private ScreenType winAndContinue() {
        device.tap(375, 629);
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 100));
        device.continueFromWin();
        // The rate screen is left open for the caller; only a help screen is closed.
        if (device.screen().getType() != ScreenType.RATE_SCREEN) dismissHelp();
        return device.screen().getType();
    }

    /** Closes the help screen that some levels open first. */
    private void dismissHelp() {
        if (device.screen().getType() == ScreenType.HELP_SCREEN) device.tap("[" + Strings.okText + "]");
    }
}
