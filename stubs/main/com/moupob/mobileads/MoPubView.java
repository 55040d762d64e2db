// Stand-in for MoPub's banner view MoPubView (renamed com.moupob.mobileads.MoPubView): a FrameLayout that loads through AdServer and refreshes while shown.
package com.moupob.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    /** How long a banner stays before the view asks for the next one. */
    private static final long REFRESH_MILLIS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            request();
        }
    };
    private String adUnitId;
    private BannerAdListener listener;
    private boolean autorefreshEnabled = true;
    private boolean shown = true;
    private boolean loading;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Asks for a banner now; the answer comes on the main looper. */
    public void loadAd() {
        handler.removeCallbacks(refresh);
        request();
    }

    private void request() {
        if (destroyed || loading) {
            return;
        }
        loading = true;
        final boolean filled = AdServer.request(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                AdServer.log("banner " + adUnitId + (filled ? " loaded" : " no fill"));
                // Nothing is added to the layout here; MoPub shows the loaded creative inside this
                // view.
                if (listener != null) {
                    if (filled) {
                        listener.onBannerLoaded(MoPubView.this);
                    } else {
                        listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                    }
                }
                // Success or not, the next request is timed from this answer.
                scheduleRefresh();
            }
        });
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (autorefreshEnabled && shown && !destroyed) {
            handler.postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    public void setAutorefreshEnabled(boolean enabled) {
        if (enabled == autorefreshEnabled) {
            return;
        }
        autorefreshEnabled = enabled;
        if (enabled) {
            scheduleRefresh();
        } else {
            handler.removeCallbacks(refresh);
        }
    }

    /** The app shows the banner again: refreshing resumes (the SDK does this on visibility). */
    public void onShow() {
        shown = true;
        scheduleRefresh();
    }

    /** The app hides the banner: no refresh while it is hidden. */
    public void onHide() {
        shown = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(refresh);
        listener = null;
        removeAllViews();
    }
}
