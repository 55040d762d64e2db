/*
 * Static device and app descriptors that ServerClient.addCommonParams copies into every request
 * that asks for common parameters; the values shown are defaults until assigned elsewhere.
 */
package com.lanvivik.single.liner;

public class AppInfo {
    public static String version = "1.0.0";
    public static String model = "my_pc";
    public static String os = "win7";
    public static String device = "pc";
    public static String brand = "brand";
    public static float scaleFactor = 0.0f;
    public static String bundleId = "bundle_id";
    public static String store = "store";
    public static String locale = "en";
    public static String altId = "alt";
    public static String deviceId = "device_id";
    /**
     * Sent as "1" or "0" under isLimitAdTrackingEnabled.
     */
    public static boolean limitAdTracking = true;
    public static boolean testMode = false;
}
