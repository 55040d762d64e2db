/*
 * Holds process-wide ad settings as public static fields that other code reads and overwrites
 * directly; most start as empty strings or placeholder values.
 */
package com.lanvivik.single.liner.ads;

public class AdConfig {
    public static String appId  = "";
    public static String appVersion  = "";
    public static String advertisingId = "";
    
    public static String deviceType = "";
    public static String moduleVersion = "2.0.0";
    public static String altId = "alt";
    public static String packageName = "bundle";    
    public static String softwareName = "software_name";
    public static boolean limitAdTracking = false;
    public static String orientation = "land";

    /**
     * The liner.adServerUrl system property overrides the server URL at startup; without it the
     * built-in default is used.
     */
    public static String serverUrl = System.getProperty("liner.adServerUrl", "https://ads.backend.example/ad.php");
    
    public static int retryDelay = 20000;
    public static int bannerTimeout = 5000;


}
