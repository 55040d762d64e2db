/*
 * Declares Activity pause and resume hooks alongside setters for age, gender and a mediation
 * segment string.
 */
package com.rennerex.mediationsdk.sdk;

import android.app.Activity;

public interface BaseApi {
    void onPause(Activity activity);

    void onResume(Activity activity);

    void setAge(int age);

    void setGender(String gender);

    void setMediationSegment(String segment);

}
