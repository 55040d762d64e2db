// Stand-in for Crashlytics' obfuscated Crashlytics kit (com.crashlytics.android.a_2): a kit handed to Fabric.with.
package com.crashlytics.android;

/**
 * Empty: reports nothing.
 */
public class a_2 {
}
