// Stand-in for the device and its GL thread under Robolectric: builds GameLauncher, sizes the GL surface once, draws
// frames, and hands in touches, the back and home keys and a notification's tap the way a finger, the buttons and the
// system do. Nothing is drawn; what a screen shows is read from its stage, what the ads did from their views and log.
package com.lanvivik.single.liner.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanvivik.single.liner.GameLauncher;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.AnimatedIcon;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.moupob.mobileads.MoPubView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class Device {
    /** The surface matches the game's virtual screen, so touch coordinates are virtual ones (y down). */
    public static final int WIDTH = 750, HEIGHT = 1336;

    public final ActivityController<GameLauncher> controller;
    public final GameLauncher activity;
    private final GL10 gl10;
    /** What ads() has reported: log lines read, units whose last banner filled, each banner unit's state. */
    private int adLogRead;
    private final Set<String> filled = new HashSet<String>();
    private final Map<String, String> banners = new HashMap<String, String>();

    public Device(ActivityController<GameLauncher> controller) {
        this.controller = controller;
        activity = controller.setup().get();
        // Every GL10 call here returns 0, false or null, and glGetString always says OpenGL ES
        // 2.0. A real GL10 answers from the driver.
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (p, m, args) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0"
                        : m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
        // Shader compile and program link status always read 1 here, as if they succeeded. The
        // real AndroidGL20 asks the driver.
        Gdx.gl = Gdx.gl20 = new AndroidGL20() {
            @Override
            public void glGetShaderiv(int shader, int pname, IntBuffer params) {
                params.put(0, 1);
            }

            @Override
            public void glGetProgramiv(int program, int pname, IntBuffer params) {
                params.put(0, 1);
            }
        };
        graphics().onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(2);
    }

    /** Starts GameLauncher as Android's launcher does. */
    public static Device launch() {
        return new Device(Robolectric.buildActivity(GameLauncher.class));
    }

    public AndroidGraphics graphics() {
        return (AndroidGraphics) activity.getGraphics();
    }

    public LinerGame game() {
        try {
            Field f = GameLauncher.class.getDeclaredField("game");
            f.setAccessible(true);
            return (LinerGame) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public BaseScreen screen() {
        return game().getScreen();
    }

    /**
     * Draws n frames about 16 ms apart, in the main looper's time (its posted work) and in real time (libGDX's frame
     * times, the network and asset-loading threads), running the main looper between them.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(16);
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            graphics().onDrawFrame(gl10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Draws frames until the screen is of the given type, or gives up after the given number of frames. */
    public boolean waitFor(BaseScreen.ScreenType type, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (screen() != null && screen().getType() == type) return true;
            frames(1);
        }
        return screen() != null && screen().getType() == type;
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** Where the first item of texts() that starts with prefix sits (e.g. "[Continue]" for that button), or null. */
    public float[] at(String prefix) {
        for (String s : texts()) {
            if (s.startsWith(prefix) && s.contains("@")) {
                String[] xy = s.substring(s.lastIndexOf('@') + 1).split(",");
                return new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
            }
        }
        return null;
    }

    /** Taps the first item of texts() that starts with prefix, then draws frames. */
    public void tap(String prefix) {
        float[] p = at(prefix);
        if (p == null) throw new AssertionError(prefix + " in " + describe());
        tap(p[0], p[1]);
        frames(10);
    }

    /** Taps the actor's centre, then draws frames. */
    public void tap(Actor actor) {
        Vector2 p = center(actor);
        tap(p.x, p.y);
        frames(10);
    }

    /** Taps the win screen's Continue until its entry animation lets it through. */
    public void continueFromWin() {
        for (int i = 0; i < 20 && screen().getType() == BaseScreen.ScreenType.WIN_SCREEN; i++) {
            if (at("[" + Strings.continueText + "]") != null) tap("[" + Strings.continueText + "]");
            else frames(10);
        }
    }

    /** Drags a finger through the given points (x1, y1, x2, y2, ...), a few moves between each. */
    public void drag(float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        frames(1);
        for (int i = 2; i + 1 < xy.length; i += 2) {
            for (int s = 1; s <= 4; s++) {
                float t = s / 4f;
                touch(MotionEvent.ACTION_MOVE, xy[i - 2] + (xy[i] - xy[i - 2]) * t, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * t);
                frames(1);
            }
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        frames(2);
    }

    public void back() {
        View view = graphics().getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Leaves the app as the home key does: the activity pauses and stops. */
    public void home() {
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fires the alarm that is set and taps the notification it posted, which brings the activity back with the
     * notification's intent (SINGLE_TOP on the stopped activity: restart, new intent, resume). Returns the
     * notification's title and text, or null when none was shown.
     */
    public String notification() {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm != null) shadowOf(alarms).fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        ShadowNotificationManager shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        if (shown.getAllNotifications().isEmpty()) return null;
        Notification note = shown.getAllNotifications().get(0);
        controller.restart().newIntent(shadowOf(note.contentIntent).getSavedIntent()).resume();
        frames(5);
        return shadowOf(note).getContentTitle() + ": " + shadowOf(note).getContentText();
    }

    /**
     * What the ad stand-ins did since the last call: their log lines (loaded, no fill, shown, reward, dismissed, each
     * with its ad unit), and each banner unit shown (visible with an ad) at the top or bottom, or hidden.
     */
    public List<String> ads() {
        List<String> out = new ArrayList<String>();
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("MoPub");
        for (; adLogRead < log.size(); adLogRead++) {
            String event = log.get(adLogRead).msg;
            out.add(event);
            if (event.startsWith("banner ") && event.endsWith(" loaded")) filled.add(event.split(" ")[1]);
            else if (event.startsWith("banner ")) filled.remove(event.split(" ")[1]);
        }
        Map<String, String> now = new HashMap<String, String>();
        collectBanners(activity.getWindow().getDecorView(), now);
        for (Map.Entry<String, String> e : now.entrySet()) {
            if (!e.getValue().equals(banners.getOrDefault(e.getKey(), "hidden"))) {
                out.add("banner " + e.getKey() + " " + e.getValue());
            }
        }
        banners.putAll(now);
        return out;
    }

    private void collectBanners(View view, Map<String, String> out) {
        if (view instanceof MoPubView) {
            String unit = ((MoPubView) view).getAdUnitId();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The game's banner is placed by gravity in a FrameLayout, the app's second one by a RelativeLayout rule.
            boolean bottom = lp instanceof FrameLayout.LayoutParams
                    ? (((FrameLayout.LayoutParams) lp).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    : ((RelativeLayout.LayoutParams) lp).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0;
            // One unit may have an old view beside its new one: shown when either shows.
            if (view.isShown() && filled.contains(unit)) out.put(unit, "shown " + (bottom ? "bottom" : "top"));
            else out.putIfAbsent(unit, "hidden");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectBanners(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics().getView().dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * The texts of the visible labels on the current screen's stage in drawing order, each button or clickable group as [its texts]@x,y
     * and each vertex of a figure as label@x,y, in touch coordinates.
     */
    public List<String> texts() {
        List<String> out = new ArrayList<String>();
        if (screen() != null) collect(screen().stage.getRoot(), out);
        return out;
    }

    private static void collect(Actor actor, List<String> out) {
        if (!actor.isVisible()) return;
        if (actor instanceof AnimatedIcon) {
            out.add(((AnimatedIcon) actor).getLabel() + "@" + position(actor));
        } else if (actor instanceof Button || actor instanceof Group && actor.getWidth() > 0 && clickable(actor)) {
            List<String> inside = new ArrayList<String>();
            for (Actor child : ((Group) actor).getChildren()) collect(child, inside);
            out.add(inside + "@" + position(actor));
            return;
        }
        if (actor instanceof Label) out.add(((Label) actor).getText().toString());
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, out);
        }
    }

    private static boolean clickable(Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) return true;
        }
        return false;
    }

    /** The actor's centre in touch coordinates. */
    public static Vector2 center(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(p);
    }

    /** The actor's centre as printed, "x,y". */
    private static String position(Actor actor) {
        Vector2 p = center(actor);
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    /** One line: the screen type and what it shows. */
    public String describe() {
        BaseScreen s = screen();
        return (s == null ? "no screen" : s.getType()) + " " + texts();
    }
}
