package com.lanvivik.single.liner.platform;

/**
 * Receives tracked events and open/dismiss notifications; every method returns nothing.
 */
public interface ResultListener {

    void trackEvent(String id, String value);
    void onOpen();
    void onDismiss();
}
