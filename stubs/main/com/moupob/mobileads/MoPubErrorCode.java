// Stand-in for MoPub's MoPubErrorCode (renamed com.moupob.mobileads.MoPubErrorCode): why an ad failed, its text as toString().
package com.moupob.mobileads;

/**
 * MoPub has many more codes.
 */
public enum MoPubErrorCode {
    NO_FILL("No ads found."),
    VIDEO_NOT_AVAILABLE("No video loaded for ad unit."),
    VIDEO_PLAYBACK_ERROR("Error playing a video.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
