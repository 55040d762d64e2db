// Stand-in for Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier): the device's advertising id, held by this stand-in.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    /** ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    private static boolean available = true;
    private static String advertisingId;
    private static boolean limitAdTracking;

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    /**
     * The device's id, made once as a random UUID like Play services does. Blocking, so (as in
     * Play services) it refuses the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        synchronized (AdvertisingIdClient.class) {
            if (!available) {
                throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
            }
            if (advertisingId == null) {
                // Made anew in each process; the device's id outlasts restarts until the user
                // resets it.
                advertisingId = UUID.randomUUID().toString();
            }
            return new Info(advertisingId, limitAdTracking);
        }
    }

    /** Test hook: the user's "opt out of ads personalisation" setting. */
    public static synchronized void setLimitAdTracking(boolean limit) {
        limitAdTracking = limit;
    }

    /** Test hook: a device without Play services (false) makes the lookup throw. */
    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }
}
