package com.lanvivik.single.liner.ads;

/**
 * Ad unit ids from the ad config (AdManager2 writes them, GameLauncher reads them once the
 * config is in). Empty until the config names one.
 */
public class AdUnits {
    /**
     * These are mutable statics: any class may overwrite an id, and the last write wins.
     */
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String rewardedId = "";
    public static String mrecId = "";
}
