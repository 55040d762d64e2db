package com.lanvivik.single.liner.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's preference store over libGDX Preferences. LinerGame creates it once with
 * new Prefs() before any other call; every write is flushed at once.
 * An absent long reads -1, an absent string "" and an absent boolean false.
 */
public class Prefs {
    public static final String NAME = "one_line_prefs";

    private static final String KEY_COINS = "coins";
    private static final String KEY_RATED = "rated";
    private static final String KEY_SOUND = "sound_on";

    // Hint balance of a new player.
    private static final long DEFAULT_COINS = 2;

    private static Preferences preferences;

    public Prefs() {
        // Sets the shared static store; the instance itself holds nothing.
        preferences = Gdx.app.getPreferences(NAME);
    }

    private static Preferences store() {
        // Static calls made before the constructor still get the store, which is opened on first
        // use.
        if (preferences == null) {
            preferences = Gdx.app.getPreferences(NAME);
        }
        return preferences;
    }

    public static String getString(String key) {
        return store().getString(key, "");
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
        // Each write is flushed to storage on the calling thread.
        store().flush();
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
        store().flush();
    }

    public static long getLong(String key) {
        return store().getLong(key, -1L);
    }

    public static void putLong(String key, long value) {
        store().putLong(key, value);
        store().flush();
    }

    public static long getCoins() {
        // A new player gets DEFAULT_COINS here, not the -1 that getLong gives for an absent key.
        return store().getLong(KEY_COINS, DEFAULT_COINS);
    }

    public static void setCoins(long coins) {
        putLong(KEY_COINS, coins);
    }

    public static boolean hasRated() {
        return getBoolean(KEY_RATED);
    }

    public static void setRated(boolean rated) {
        putBoolean(KEY_RATED, rated);
    }

    public static boolean isSoundOn() {
        // Sound defaults to on, unlike the other booleans, which read false when absent.
        return store().getBoolean(KEY_SOUND, true);
    }

    public static void setSoundOn(boolean on) {
        putBoolean(KEY_SOUND, on);
    }
}
