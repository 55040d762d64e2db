// Stand-in for an obfuscated second Crashlytics kit (com.crashlytics.android.a.b_2): a kit handed to Fabric.with.
package com.crashlytics.android.a;

public class b_2 {
}
