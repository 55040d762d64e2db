package com.lanvivik.single.liner.platform;

import com.badlogic.gdx.graphics.Color;
import java.util.HashMap;

/**
 * Platform services the game calls: event tracking, mail, toasts, vibration, review, start-up and
 * consent state.
 */
public interface GameHost {

    void setBackgroundColor(Color background);
    void sendEmail(String to, String subject, String text);
    void logEvent(String id, HashMap<String, String> params, boolean instant);
    void vibrate(int milliseconds);
    void logEvent(String event);
    void showToast(String text);
    void setConsentGranted(boolean granted);
    void initPlatform();
    boolean requestReview();
    void restorePurchases();
    boolean shouldShowConsent();
    boolean isConsentStateKnown();
}
