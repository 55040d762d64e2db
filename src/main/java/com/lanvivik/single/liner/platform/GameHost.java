package com.lanvivik.single.liner.platform;

import com.badlogic.gdx.graphics.Color;
import java.util.HashMap;

/**
 * Platform services the game calls: storage, event tracking, links, sound, purchases and consent
 * state.
 */
public interface GameHost {

    void setBackground(Color background);
    void saveString(String id, String key, String value);
    void trackEventWithParams(String id, HashMap<String, String> params, boolean instant);
    void setLevel(int level);
    void showMessage(String message);
    void openUrl(String url);
    void setMusicEnabled(boolean enabled);
    void onPause2();
    boolean isPurchased();
    void restorePurchases();
    boolean isSoundOn();
    boolean isConsentGiven();
}
