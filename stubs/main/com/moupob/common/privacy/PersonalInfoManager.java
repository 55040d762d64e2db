// Stand-in for MoPub's PersonalInfoManager (renamed com.moupob.common.privacy.PersonalInfoManager): GDPR never applies; consent is kept in the SDK's own preferences.
package com.moupob.common.privacy;

import android.content.Context;
import android.content.SharedPreferences;

public class PersonalInfoManager {
    private static final String PREFS = "com.moupob.privacy";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    public PersonalInfoManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** False: no ad server here says the user is in the EU. */
    public boolean gdprApplies() {
        // Always false here; MoPub returns a Boolean that is null until the ad server decides.
        return false;
    }

    /** Due while GDPR applies and the user has not answered yet. */
    public boolean shouldShowConsentDialog() {
        return gdprApplies() && getPersonalInfoConsentStatus() == ConsentStatus.UNKNOWN;
    }

    public ConsentStatus getPersonalInfoConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void grantConsent() {
        prefs.edit().putString(KEY_STATUS, ConsentStatus.EXPLICIT_YES.name()).commit();
    }
}
