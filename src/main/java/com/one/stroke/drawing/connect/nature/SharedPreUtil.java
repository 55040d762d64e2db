package com.one.stroke.drawing.connect.nature;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own small settings (first launch and its time), kept apart from the game's.
 */
public class SharedPreUtil {
    /**
     * A file of its own, so these keys cannot clash with the game's preferences.
     */
    private static final String FILE_NAME = "stroke_drawing";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** An absent key reads true, so a flag like "first" is set until it is written false. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    /** Stores the value under its own type; other objects are stored as their text. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value matches no branch and is stored as the text "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background. A later read in the same process already sees
        // the value.
        editor.apply();
    }
}
