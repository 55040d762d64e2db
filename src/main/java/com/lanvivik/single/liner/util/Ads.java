package com.lanvivik.single.liner.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.lanvivik.single.liner.LinerGame;

/**
 * The game's sound effects (the name is historical: ads are AdManager's). Sounds load once the
 * atlas is in (load) and play only while the sound setting is on (Prefs.isSoundOn). A sound
 * that failed to load is not played.
 */
public class Ads {
    /** Sound ids for play. */
    public static final int SOUND_WIN = 0;
    public static final int SOUND_CONNECT = 1;
    public static final int SOUND_UNLOCK = 2;
    public static final int SOUND_UNDO = 3;
    public static final int SOUND_HINT = 4;
    public static final int SOUND_WIN_PANEL = 5;
    public static final int SOUND_DAILY_BONUS = 6;
    /**
     * Private: buttons reach it through playClick.
     */
    private static final int SOUND_CLICK = 7;

    /** Files under assets/sounds/, by id. */
    private static final String[] FILES = {
            "win.wav", "connect.wav", "unlock.wav", "undo.wav", "hint.wav",
            "win_panel.wav", "daily_bonus.wav", "click.wav"
    };

    /**
     * Slot i holds FILES[i], so the order of FILES must match the SOUND_ ids. A null slot is a
     * sound that is not loaded.
     */
    private static Sound[] sounds = new Sound[FILES.length];

    /**
     * Statics outlive the activity: a new game starts without the sounds of an earlier one.
     */
    public static void init(LinerGame game) {
        release();
    }

    public static void load(LinerGame game) {
        // Releases the old sounds first, so a reload doesn't leak the ones it replaces.
        release();
        for (int i = 0; i < FILES.length; i++) {
            try {
                // A failing file leaves its slot null, and the remaining files still load.
                sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sounds/" + FILES[i]));
            } catch (Exception e) {
                sounds[i] = null;
                Logger.log("sound " + FILES[i] + " not loaded: " + e.getMessage());
            }
        }
    }

    public static void release() {
        for (int i = 0; i < sounds.length; i++) {
            if (sounds[i] != null) {
                sounds[i].dispose();
                sounds[i] = null;
            }
        }
    }

    /** Plays the sound with this id (SOUND_WIN ... SOUND_DAILY_BONUS). */
    public static void play(int id) {
        // Out-of-range ids are ignored, not thrown.
        if (id < 0 || id >= sounds.length || sounds[id] == null) return;
        // The setting is read on every play, so turning sound off takes effect at once.
        if (!Prefs.isSoundOn()) return;
        sounds[id].play();
    }

    /** The tap sound of buttons. */
    public static void playClick() {
        play(SOUND_CLICK);
    }
}
