package com.lanvivik.single.liner.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvivik.single.liner.GameLauncher;
import com.lanvivik.single.liner.Strings;

import java.util.Random;

/**
 * Local reminder. GameLauncher schedules it when the app leaves the foreground (onStop) and
 * cancels it when the app comes back (onStart), so it only fires while the app is in the
 * background. When the alarm fires, this receiver posts a notification that relaunches
 * GameLauncher with the extra bonus=true, which opens the daily challenge.
 */
public class MessageNotification extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminders";
    public static final int NOTIFICATION_ID = 1001;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    // The reminder comes a day after the app was left.
    public static final long DELAY_MS = 24L * 60 * 60 * 1000;

    private static final Random random = new Random();

    /**
     * Sets the alarm. The texts are picked now, while Strings holds the player's language, and
     * travel in the alarm's intent.
     */
    public static void schedule(Context context) {
        String title;
        String text;
        // One draw covers both lists, so every entry has the same chance. With 4 messages and 3
        // titles, pick 5 becomes 5 - 4 = 1, which selects pushTitles[1] and its body.
        int pick = random.nextInt(Strings.pushMessages.length + Strings.pushTitles.length);
        if (pick < Strings.pushMessages.length) {
            title = appName(context);
            text = Strings.pushMessages[pick];
        } else {
            pick -= Strings.pushMessages.length;
            title = Strings.pushTitles[pick];
            // Bodies pair with titles by index. If there are fewer bodies than titles, the extra
            // titles reuse the last body.
            text = Strings.pushBodies[Math.min(pick, Strings.pushBodies.length - 1)];
        }
        Intent intent = new Intent(context, MessageNotification.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device. Because the PendingIntent
        // matches by component and request code, a new schedule replaces the pending alarm and its
        // texts.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY_MS, alarmIntent(context, intent));
    }

    /**
     * Drops a pending alarm and a reminder still showing.
     */
    public static void cancel(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Extras are not part of PendingIntent matching, so this bare intent still finds the
        // scheduled alarm.
        alarms.cancel(alarmIntent(context, new Intent(context, MessageNotification.class)));
        NotificationManager notifications =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notifications =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating the same channel again on every
            // alarm is allowed by the platform.
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appName(context), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        Intent launch = new Intent(context, GameLauncher.class);
        launch.putExtra("bonus", true);
        // NEW_TASK is needed to start an activity from a receiver. SINGLE_TOP with CLEAR_TOP hands
        // the intent to a running GameLauncher instead of stacking a new one.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require the mutability to be stated. Nothing fills this intent in
        // later.
        PendingIntent open = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = intent.getStringExtra(EXTRA_TITLE);
        String text = intent.getStringExtra(EXTRA_TEXT);
        // A small icon is required, so an app without an icon falls back to a system one.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title != null ? title : appName(context))
                .setContentText(text != null ? text : Strings.pushMessages[0])
                .setContentIntent(open)
                .setAutoCancel(true);
        // A fixed id lets a new reminder replace the one still showing and lets cancel find it.
        notifications.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent alarmIntent(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
