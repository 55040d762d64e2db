package com.lanvivik.single.liner.platform;

/**
 * Starts purchases: a SKU with its payload, the remove-ads product, and a restore.
 */
public interface ResultListener {

    void trackEvent(String id, String value);
    void onOpen();
    void onDismiss();
}
