// Stand-in for MoPub's SdkInitializationListener (renamed com.moupob.common.SdkInitializationListener): told on the main looper when initialisation ends.
package com.moupob.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
