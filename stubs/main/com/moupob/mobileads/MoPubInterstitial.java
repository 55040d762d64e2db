// Stand-in for MoPub's MoPubInterstitial (renamed com.moupob.mobileads.MoPubInterstitial): loads through AdServer and shows when ready.
package com.moupob.mobileads;

import android.app.Activity;

/**
 * Clicks are never reported here; MoPub calls onInterstitialClicked when the user taps the ad.
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private enum State { IDLE, LOADING, READY, SHOWING, DESTROYED }

    // The activity the ad shows over.
    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private State state = State.IDLE;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * A load while one is running or showing is ignored; a load when ready reports loaded again.
     * Otherwise the answer comes on the main looper: loaded, or failed with NO_FILL.
     */
    public void load() {
        if (state == State.LOADING || state == State.SHOWING || state == State.DESTROYED) {
            return;
        }
        if (state == State.READY) {
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
            return;
        }
        state = State.LOADING;
        final boolean filled = AdServer.request(adUnitId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.LOADING) {
                    return;
                }
                // Only NO_FILL is reported here; MoPub also fails with other codes, such as
                // network errors.
                AdServer.log("interstitial " + adUnitId + (filled ? " loaded" : " no fill"));
                if (filled) {
                    state = State.READY;
                    if (listener != null) {
                        listener.onInterstitialLoaded(MoPubInterstitial.this);
                    }
                } else {
                    state = State.IDLE;
                    if (listener != null) {
                        listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                    }
                }
            }
        });
    }

    public boolean isReady() {
        return state == State.READY;
    }

    /**
     * Shows a ready ad: it is reported shown, and dismissed once the user closes it (on the next
     * turn of the main looper here). Returns false when no ad is ready.
     */
    public boolean show() {
        if (state != State.READY) {
            return false;
        }
        state = State.SHOWING;
        AdServer.log("interstitial " + adUnitId + " shown");
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.SHOWING) {
                    return;
                }
                state = State.IDLE;
                AdServer.log("interstitial " + adUnitId + " dismissed");
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        state = State.DESTROYED;
        listener = null;
    }
}
