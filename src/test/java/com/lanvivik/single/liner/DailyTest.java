package com.lanvivik.single.liner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanvivik.single.liner.actor.CalendarWidget;
import com.lanvivik.single.liner.device.Device;
import com.lanvivik.single.liner.device.StandInServer;
import com.lanvivik.single.liner.graph.Graph;
import com.lanvivik.single.liner.screen.BaseScreen.ScreenType;
import com.lanvivik.single.liner.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The daily challenge (calendar, a day's level, solved days, the month cup) and the reminder that opens it. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {
    private StandInServer server;
    private Device device;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Calendar today = new GregorianCalendar();
    /** This month's challenge id: 1000 + months since January 2018. */
    private final int monthIndex = 1000 + (today.get(Calendar.YEAR) - 2018) * 12 + today.get(Calendar.MONTH);
    /**
     * day and days come from the same today instance, so Play's "day/days" title and the solved
     * key agree even near midnight.
     */
    private final int day = today.get(Calendar.DAY_OF_MONTH);
    private final int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // Past the tutorial: a launch resumes level 2.
        PlayTest.prefs().putBoolean("level_solved_0_0", true).commit();
    }

    @Test
    public void reminderOpensTheChallengeWhereTodaysLevelIsPlayedAndMarkedSolved() throws Exception {
        device = Device.launch();
        assertTrue(device.waitFor(ScreenType.GAME_SCREEN, 100));

        // Leaving the app sets a reminder a day ahead.
        device.home();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Trigger must be within a minute of now plus 86 400 000 ms; the minute covers time spent
        // between scheduling and this check.
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 24 * 3600 * 1000L) < 60 * 1000);

        // When it fires, tapping its notification brings the game back on the daily challenge; the reminder is dropped.
        assertNotNull(device.notification());
        assertEquals(ScreenType.DAILY_CHALLENGE, device.screen().getType());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(device.texts().contains(title(today)));
        // Every number from 1 to the month's length must show; the message names the missing day
        // and what the screen holds.
        for (int d = 1; d <= days; d++) assertTrue(d + " in " + device.describe(), device.texts().contains("" + d));
        assertEquals(day, calendar().getSelectedDate().day);
        assertFalse(shownSolved(day));

        // Play starts today's level (lvls/lp<monthIndex>/lvl<day-1>, or the built-in figure when there is no file); solving
        // it marks the day.
        startSelectedDay(days);
        // days is this month's length, as the level title gives the shown month's day count.
        solve();
        assertTrue(device.waitFor(ScreenType.WIN_SCREEN, 300));
        // Solved flags use monthIndex and the zero-based day: on 5 March 2020 the key is
        // level_solved_1026_4.
        assertTrue(Prefs.getBoolean("level_solved_" + monthIndex + "_" + (day - 1)));
        // Posts reach the server in real time, outside the drawn frames, so the check waits first.
        Thread.sleep(300);
        // The post counts differently from the flag: for 5 March 2020 it sends pack_id 1027 and
        // level_id 5.
        assertTrue(server.posts.toString(), sent("action", "daily_finish", "pack_id", "" + (monthIndex + 1), "level_id", "" + day));
        device.continueFromWin();
        assertEquals(ScreenType.DAILY_CHALLENGE, device.screen().getType());
        assertTrue(shownSolved(day));
        assertEquals(day, calendar().getSelectedDate().day);
    }

    @Test
    public void aDayLeftStaysSelectedAndTheCalendarGoesBackPastJanuary() {
        // A day of last month: left for the calendar, that month shows again with the day selected.
        launchFromReminder();
        // shown tracks the month the calendar should show; its length is passed below for the
        // level title.
        Calendar shown = new GregorianCalendar();
        shown.add(Calendar.MONTH, -1);
        tapArrow(true);
        // Day 2 exists in every month, unlike 29 to 31.
        device.tap(dayLabel(calendar(), "2"));
        startSelectedDay(shown.getActualMaximum(Calendar.DAY_OF_MONTH));
        device.back();
        assertEquals(ScreenType.DAILY_CHALLENGE, device.screen().getType());
        assertTrue(device.describe(), device.texts().contains(title(shown)));
        // The selection outlives the trip to the level and back.
        assertEquals(2, calendar().getSelectedDate().day);

        // Month by month it goes back past January to the December before.
        do {
            // The first tap comes before the check, so when last month is December the loop walks
            // a full year to the December before.
            tapArrow(true);
            shown.add(Calendar.MONTH, -1);
            assertTrue(device.describe(), device.texts().contains(title(shown)));
        } while (shown.get(Calendar.MONTH) != Calendar.DECEMBER);
    }

    @Test
    public void theMonthCupNeedsEveryDaySolved() throws Exception {
        // Last month, every day but its last solved.
        Calendar last = new GregorianCalendar();
        last.add(Calendar.MONTH, -1);
        int lastDays = last.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Zero-based days 0 to lastDays-2: in a 30-day month keys _0 to _28 are set and the 30th
        // stays open.
        for (int d = 0; d < lastDays - 1; d++) PlayTest.prefs().putBoolean("level_solved_" + (monthIndex - 1) + "_" + d, true).commit();
        launchFromReminder();
        // Opening on this month does not earn this month's cup.
        assertFalse(Prefs.getBoolean("challenge_solved_" + monthIndex));

        tapArrow(true);
        assertTrue(device.texts().contains(title(last)));
        assertTrue(shownSolved(lastDays - 1));
        assertFalse(shownSolved(lastDays));
        // One open day keeps the cup back.
        assertFalse(Prefs.getBoolean("challenge_solved_" + (monthIndex - 1)));
        Thread.sleep(300);
        assertEquals(0, Collections.frequency(server.actions(), "month_finished"));

        // With its last day solved too, the month earns its cup, and the server hears of it once.
        Prefs.putBoolean("level_solved_" + (monthIndex - 1) + "_" + (lastDays - 1), true);
        // Leaving and coming back makes the calendar read the new flag and judge the month again.
        tapArrow(false);
        tapArrow(true);
        assertTrue(shownSolved(lastDays));
        assertTrue(Prefs.getBoolean("challenge_solved_" + (monthIndex - 1)));
        // A second visit to the finished month must not post again, as the count of one below
        // checks.
        tapArrow(false);
        tapArrow(true);
        Thread.sleep(300);
        // The month post carries the month's own id, unlike daily_finish, which adds one.
        assertTrue(server.posts.toString(), sent("action", "month_finished", "moth_id", "" + (monthIndex - 1)));
        assertEquals(1, Collections.frequency(server.actions(), "month_finished"));
        // Finishing last month leaves this month's cup unset.
        assertFalse(Prefs.getBoolean("challenge_solved_" + monthIndex));
    }

    /** A start from the reminder's intent (extra bonus=true) while the game is not running. */
    private void launchFromReminder() {
        Intent open = new Intent(app, GameLauncher.class).putExtra("bonus", true);
        // Built straight from the reminder's intent, so the first screen is the one that intent
        // asks for.
        device = new Device(Robolectric.buildActivity(GameLauncher.class, open));
        assertTrue(device.waitFor(ScreenType.DAILY_CHALLENGE, 100));
    }

    /** Play: the selected day's level, its title day/days of its month (past the help screen some levels show first). */
    private void startSelectedDay(int days) {
        // Read before Play, while the calendar is still on the stage.
        int selected = calendar().getSelectedDate().day;
        device.tap("[" + Strings.playText + "]");
        // Only some levels show help first; when it appears it is dismissed before checking the
        // title.
        if (device.screen().getType() == ScreenType.HELP_SCREEN) device.tap("[" + Strings.okText + "]");
        assertTrue(device.describe(), device.texts().contains(selected + "/" + days));
    }

    /** Drags through the loaded figure's edges in their order (each starts where the one before ends). */
    private void solve() {
        Graph graph = null;
        // The last Graph on the stage wins; with none, graph stays null and the lines below fail.
        for (Actor a : device.screen().stage.getActors()) if (a instanceof Graph) graph = (Graph) a;
        PlayTest play = new PlayTest();
        play.device = device;
        // The path is the first edge's start, then each edge's end; for edges A-B, B-C it is
        // "ABC".
        StringBuilder path = new StringBuilder(graph.getEdges().get(0).getFrom().getLabel());
        for (int i = 0; i < graph.getEdges().size; i++) {
            // Edges must chain, and labels are compared as one character, so only one-letter
            // labels work here.
            assertEquals(path.substring(path.length() - 1), graph.getEdges().get(i).getFrom().getLabel());
            path.append(graph.getEdges().get(i).getTo().getLabel());
        }
        play.drag(path.toString());
    }

    /** The calendar's heading for the month, e.g. "December 2026". */
    private static String title(Calendar month) {
        // monthNames is indexed by Calendar.MONTH, which counts from 0 for January.
        return Strings.monthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR);
    }

    /** Whether the server got a post holding these keys and values. */
    private boolean sent(String... keysAndValues) {
        Map<String, String> expected = new HashMap<String, String>();
        // Arguments go in key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) expected.put(keysAndValues[i], keysAndValues[i + 1]);
        // A post matches when it holds every expected pair; extra keys in the post are allowed.
        synchronized (server.posts) {
            for (Map<String, String> post : server.posts) if (post.entrySet().containsAll(expected.entrySet())) return true;
        }
        return false;
    }

    private CalendarWidget calendar() {
        for (Actor a : device.screen().stage.getActors()) if (a instanceof CalendarWidget) return (CalendarWidget) a;
        throw new AssertionError("no calendar in " + device.describe());
    }

    /** Whether the calendar shows the day as solved (its number swapped for the solved mark). */
    private boolean shownSolved(int d) throws Exception {
        Label label = dayLabel(calendar(), "" + d);
        // A solved day is shown with its label disabled; getMethod finds only public methods.
        Method disabled = label.getClass().getMethod("isDisabled");
        disabled.setAccessible(true);
        return (Boolean) disabled.invoke(label);
    }

    private static Label dayLabel(Actor actor, String text) {
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        Label found = null;
        // Depth-first, first match in child order; null when no label has the text.
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) if (found == null) found = dayLabel(child, text);
        return found;
    }

    /** The month arrows: the two clickable spots without text below the header, earlier month on the left. */
    private void tapArrow(boolean earlier) {
        float[] best = null;
        for (String s : device.texts()) {
            // Only textless buttons match: the text before "]@x,y" holds no letters.
            Matcher m = Pattern.compile("^[\\[\\]@0-9,]*\\]@(\\d+),(\\d+)$").matcher(s);
            // Spots above y 200 are skipped, which leaves the header's own buttons out.
            if (!m.find() || Float.parseFloat(m.group(2)) < 200) continue;
            float x = Float.parseFloat(m.group(1));
            // Earlier takes the smallest x, later the largest.
            if (best == null || (earlier ? x < best[0] : x > best[0])) best = new float[]{x, Float.parseFloat(m.group(2))};
        }
        assertNotNull(device.describe(), best);
        device.tap(best[0], best[1]);
        // Two frames let the calendar redraw the new month before the next read.
        device.frames(2);
    }
}
