// Stand-in for Play services' GooglePlayServicesRepairableException (com.google.android.gms.common): Play services is present but needs the user to fix it.
package com.google.android.gms.common;

/**
 * Carries no status code or intent.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
