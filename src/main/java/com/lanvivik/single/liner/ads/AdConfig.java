package com.lanvivik.single.liner.ads;

/**
 * Static ad settings shared across the app. The ids stay empty until assigned.
 */
public class AdConfig {
    public static String interstitialId  = "";
    public static String bannerId  = "";
    public static String mrecId = "";
    
    public static String appId = "";
    public static String version = "2.0.0";
    public static String altVariant = "alt";
    public static String bundleVariant = "bundle";    
    public static String softwareNameKey = "software_name";
    public static boolean debug = false;
    public static String landOrientation = "land";

    public static String serverUrl = System.getProperty("liner.adServerUrl", "https://ads.backend.example/ad.php");
    
    public static int interstitialCooldown = 20000;
    public static int bannerTimeout = 5000;


}
