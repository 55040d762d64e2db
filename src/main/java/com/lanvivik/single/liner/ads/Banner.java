/*
 * MoPub view used for both regular banners and MREC ads, chosen by the isMrec flag. The host
 * context must be a GameLauncher; it receives an analytics event for each load and each click,
 * both tagged with a random requestId so that a click pairs with the load before it. After a load,
 * the gravity field set by callers decides where the view sits in its FrameLayout parent, or
 * whether it is hidden. Failed MREC loads retry after 10 seconds on the main looper, while failed
 * banners are not retried here.
 */
package com.lanvivik.single.liner.ads;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.moupob.mobileads.MoPubErrorCode;
import com.moupob.mobileads.MoPubView;
import com.lanvivik.single.liner.AppInfo;
import com.lanvivik.single.liner.GameLauncher;

import java.util.HashMap;
import java.util.UUID;

public class Banner extends MoPubView implements MoPubView.BannerAdListener {
    public static String TAG = "precached_banner";
    
    protected GameLauncher launcher;
    private Handler handler;
    private boolean isMrec;
    private boolean loaded;
    private boolean readyToSwap;
    // ad track
    private String requestId = "";
    
    
    public Banner(Context context, final boolean isMrec) {
        super(context);
        launcher = ((GameLauncher)context);
        setBannerAdListener(this);
        this.isMrec = isMrec;
        // Only MREC views get a Handler, because only the MREC branch of onBannerFailed posts
        // retries.
        if (isMrec) handler = new Handler(context.getMainLooper());
    }
    
    
    public void onShow() {
        // onShow and onHide attach and detach this view as its own listener, so while it is hidden
        // the load and click callbacks here do not run.
        setBannerAdListener(this);
    }

    public void onHide() {
        setBannerAdListener(null);
    }

    @Override
    public void loadAd() {
        // Clears pending and loaded before each request; loaded becomes true again only in
        // onBannerLoaded.
        pending = false;
        loaded = false;
        super.loadAd();
        if (isMrec) Gdx.app.log(TAG, "START UPDATE MREC. adunit = "+getAdUnitId());
        else Gdx.app.log(TAG, "START UPDATE BANNER. adunit = "+getAdUnitId());
    }
    
    
    @Override
	public void onBannerLoaded(MoPubView banner) {
		// A fresh id for each load, reused by onBannerClicked so that clicks pair with their
		// impression.
		requestId = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adUnit", banner.getAdUnitId());
        params.put("id", requestId);
        params.put("type", AppInfo.device);
        if (isMrec) Gdx.app.log(TAG, "mrec load. adunit = "+getAdUnitId());
        else Gdx.app.log(TAG, "banner load. adunit = "+getAdUnitId());
        if (isMrec) launcher.logEvent("ad_mrec_impression", params, false);
        else launcher.logEvent("ad_banner_impression", params, false);
        // Layout params are only replaced while the view is attached to a parent.
        if (banner.getParent() != null) {
            int layoutGravity;
            switch(gravity) {
                case 1: 
                    layoutGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2: 
                    layoutGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case 3: 
                    layoutGravity = Gravity.CENTER;
                    break;            
                // Values other than 1, 2, 3 and -1 give no gravity flags.
                default:
                    layoutGravity = 0;
                    break;            
                // Gravity -1 hides the view and returns early, so lastLoadTime, loaded and
                // onAdReady are skipped and isLoaded stays false.
                case -1: 
                    if (banner != null) {
                        if (banner.getParent() != null) banner.setVisibility(View.GONE);                   
                    }
                    return;            
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, layoutGravity);
            banner.setLayoutParams(layoutParams);
        }
        lastLoadTime = System.currentTimeMillis();
        loaded = true;
        onAdReady();
	}

    /**
     * pending is cleared only in loadAd; gravity is read in onBannerLoaded as 1 top, 2 bottom, 3
     * centre and -1 hide.
     */
    public boolean pending;
    public long lastLoadTime;
    public int gravity;    
    
    @Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if (isMrec) {
            Gdx.app.log(TAG, "mrec fail load. adunit = "+getAdUnitId()); 
            // Retries through loadAd, which also resets pending and loaded.
            handler.postDelayed(new Runnable() { public void run() { loadAd(); Gdx.app.log(TAG, "mrec restart load. adunit = "+getAdUnitId()); }}, 10000);
        } else {
            Gdx.app.log(TAG, "banner fail load. adunit = "+getAdUnitId());
        }
        loaded = false;
	}
    
    /**
     * Empty hook called after a successful load that is not hidden; subclasses can override it.
     */
    public void onAdReady() {}

	@Override
	public void onBannerExpanded(MoPubView banner) {
	}
	
	@Override
	public void onBannerClicked(MoPubView banner) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adUnit", banner.getAdUnitId());
        params.put("id", requestId);
        params.put("type", AppInfo.device);
        if (isMrec) launcher.logEvent("ad_mrec_click", params, false);
        else launcher.logEvent("ad_banner_click", params, false);
    }
    
	@Override
	public void onBannerCollapsed(MoPubView banner) {}

    public boolean isLoaded() {
        return loaded;
    }

    public void setReadyToSwap(boolean readyToSwap) {
        this.readyToSwap = readyToSwap;
    }
}
