/*
 * Produces and caches a device identifier and also offers small screen and preference helpers.
 * fetchDeviceId first makes sure a network-derived id is stored under "alt". It then either
 * reports the cached "devID" at once or starts a thread that asks Play services for the
 * advertising id. On any exception that thread falls back to buildNetworkDeviceId, then stores the
 * result and reports it. buildNetworkDeviceId hashes the build strings with the wlan0 hardware
 * address through HexHasher, and switches to buildRandomDeviceId when no address is found.
 */
package com.lanvivik.single.liner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DeviceIds {

    /**
     * Seeded once with the class-load time; only buildRandomDeviceId draws from it, taking one
     * Gaussian value per call.
     */
    private final static Random RANDOM = new Random(System.currentTimeMillis());

    public interface DeviceIdCallback {
        /**
         * Receives the id and whether limit-ad-tracking was on; which thread calls it depends on
         * the branch taken in fetchDeviceId.
         */
        void onDeviceId(String devId, boolean isLimit);
    }

    public static void fetchDeviceId(final DeviceIdCallback callback, final Context context) {

        // Runs on the caller's thread and only while "alt" is still empty, so the interface scan
        // in buildNetworkDeviceId finishes before any id is reported.
        if(Prefs.getString("alt").isEmpty()) {
            Prefs.putString("alt", DeviceIds.buildNetworkDeviceId());
        }

        if(Prefs.getString("devID").isEmpty()) {
            // The lookup runs on a new thread and the callback is invoked from that thread; each
            // call made while "devID" is still empty starts its own lookup.
            Thread thread = new Thread() {
                boolean isLimit = false;
                String adId = "";

                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        // is_limit is stored only when the info call succeeds. On any failure isLimit
                        // stays false, and the fallback id is reported as not limited.
                        isLimit = adInfo.isLimitAdTrackingEnabled();
                        Prefs.putBoolean("is_limit", isLimit);
                        // With tracking limited, the raw id is not stored as is; it goes through
                        // Logger.encode and is marked with the "enc_" prefix.
                        if(!isLimit) {
                            adId = adInfo.getId();
                        } else {
                            adId = "enc_".concat(Logger.encode(adInfo.getId()));
                        }

                    } catch (IOException e) {
                        adId = DeviceIds.buildNetworkDeviceId();
                        Logger.log("error io: " + e.getMessage());
                        // Unrecoverable error connecting to Google Play services (e.g.,
                        // the old version of the service doesn't support getting AdvertisingId).
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        adId = DeviceIds.buildNetworkDeviceId();
                        Logger.log("error gps not available: " + e.getMessage());
                        // Google Play services is not available entirely.
                    } catch (IllegalStateException e) {
                        adId = DeviceIds.buildNetworkDeviceId();
                        Logger.log("error illegalstate: " + e.getMessage());
                    } catch (GooglePlayServicesRepairableException e) {
                        adId = DeviceIds.buildNetworkDeviceId();
                        Logger.log("error gps some ... : " + e.getMessage());
                    } catch (Exception e) {
                        // Catches everything else, including a null adInfo failing on the
                        // isLimitAdTrackingEnabled call, so every failure ends with a
                        // network-derived id.
                        adId = DeviceIds.buildNetworkDeviceId();
                        Logger.log("error some ... : " + e.getMessage());
                    }


                    // devID is written before the callback runs, so later calls take the cached
                    // branch; once stored, this method never replaces it.
                    Prefs.putString("devID", adId);
                    if (callback != null) {
                        callback.onDeviceId(adId, isLimit);
                    }
                }
            };

            thread.start();
        } else  {
            // Cached branch: the callback runs synchronously on the caller's thread with the
            // stored values.
            if(callback != null) {
                callback.onDeviceId(Prefs.getString("devID"), Prefs.getBoolean("is_limit"));
            }
        }
    }

    public static String buildNetworkDeviceId() {
        try {
            // The build strings are joined with no separator, so the same address gives a
            // different hash on a different model.
            String seedId = Build.MANUFACTURER + Build.BRAND + Build.MODEL;

            // Any exception in the scan, including a null interface enumeration passed to
            // Collections.list, is swallowed and leads to the "ts:" random id.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        final StringBuilder mac = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes lowercase hex without zero padding, so bytes 0x02,
                            // 0x00, 0x1A give "2:0:1a:" before the trailing colon is removed.
                            mac.append(Integer.toHexString(b & 0xFF) + ":");
                        }
                        // An empty address array leaves mac empty and falls through to the random
                        // id.
                        if (mac.length() > 0) {
                            mac.deleteCharAt(mac.length() - 1);
                            // The result is "wl:" plus 40 uppercase hex characters of the SHA-1 of
                            // the seed followed by the colon-joined address.
                            return "wl:" + HexHasher.sha1Hex(seedId+mac.toString());
                        }
                    }
                    // only the first wlan0 interface is considered
                    break;
                }
            }
        } catch (Exception e) {}
        //fallback non-wifi string
        return "ts:" + buildRandomDeviceId();
    }

    public static String buildRandomDeviceId() {
        String seedId = Build.MANUFACTURER + Build.BRAND + Build.MODEL;
        // The time and the Gaussian are added as numbers before the seed is appended as text: 1000
        // plus 0.25 gives "1000.25" followed by the seed, and sums of ten million or more print in
        // E notation.
        String zuid = System.currentTimeMillis() + RANDOM.nextGaussian() + seedId;
        return HexHasher.sha1Hex(zuid);
    }

    static class HexHasher {
        protected final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

        /**
         * Returns the message unchanged when SHA-1 or UTF-8 is unavailable, so callers get either
         * 40 hex characters or the input text.
         */
        static String sha1Hex(String message) {
            String res = message;
            try {
                MessageDigest messageDigest = null;
                messageDigest = MessageDigest.getInstance("SHA-1");
                byte[] bytes = message.getBytes("UTF-8");
                messageDigest.update(bytes, 0, bytes.length);
                res = toHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return res;
        }

        protected static String toHex(byte[] bytes) {
            // Two characters per byte, high nibble first, from the uppercase table: byte 0x3C
            // gives '3' then 'C'.
            char[] hexChars = new char[bytes.length * 2];
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 2    ] = HEX_CHARS[v >>> 4];
                hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
            }
            return new String(hexChars);
        }
    }

    public static boolean isLargeScreen(Context context) {
        // The size values are ordered, so large and xlarge both count while normal and small do
        // not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void savePref(Context applicationContext, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    public static String loadPref(Context applicationContext, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        // Returns "" when the key was never saved; savePref and loadPref share the default
        // preference file.
        return preferences.getString(key, "");
    }

}
