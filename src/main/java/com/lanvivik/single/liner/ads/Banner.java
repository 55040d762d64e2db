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

/**
 * Ad view that reports loads and clicks as tracked events. Only MREC instances retry after a
 * failed load.
 */
public class Banner extends MoPubView implements MoPubView.BannerAdListener {
    public static String CACHE_KEY = "precached_banner";
    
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
        // Only the MREC failure path posts to this handler, so it stays null for plain banners.
        if (isMrec) handler = new Handler(context.getMainLooper());
    }
    
    
    public void onShow() {
        setBannerAdListener(this);
    }

    public void onHide() {
        setBannerAdListener(null);
    }

    @Override
    public void loadAd() {
        // Cleared before loading, so isLoaded stays false until the next successful load.
        pending = false;
        loaded = false;
        super.loadAd();
        if (isMrec) Gdx.app.log(CACHE_KEY, "START UPDATE MREC. adunit = "+getAdUnitId());
        else Gdx.app.log(CACHE_KEY, "START UPDATE BANNER. adunit = "+getAdUnitId());
    }
    
    
    @Override
	public void onBannerLoaded(MoPubView banner) {
		// A new id is made for each successful load. Click events reuse it to match the
		// impression. Before the first load it is empty.
		requestId = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adUnit", banner.getAdUnitId());
        params.put("id", requestId);
        params.put("type", AppInfo.device);
        if (isMrec) Gdx.app.log(CACHE_KEY, "mrec load. adunit = "+getAdUnitId());
        else Gdx.app.log(CACHE_KEY, "banner load. adunit = "+getAdUnitId());
        if (isMrec) launcher.logEvent("ad_mrec_impression", params, false);
        else launcher.logEvent("ad_banner_impression", params, false);
        // Layout is adjusted only when the view is attached. An unattached banner is still marked
        // loaded.
        if (banner.getParent() != null) {
            int gravity;
            // 1 is top, 2 is bottom, 3 is centre and other values give no gravity. -1 hides the
            // view and returns early, so loaded stays false and onAdReady is not called.
            switch(this.gravity) {
                case 1: 
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2: 
                    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case 3: 
                    gravity = Gravity.CENTER;
                    break;            
                default:
                    gravity = 0;
                    break;            
                case -1: 
                    if (banner != null) {
                        if (banner.getParent() != null) banner.setVisibility(View.GONE);                   
                    }
                    return;            
            }
            // Full parent width (-1) and wrapped height (-2).
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, -2, gravity);
            banner.setLayoutParams(layoutparams);
        }
        lastLoadTime = System.currentTimeMillis();
        loaded = true;
        onAdReady();
	}

    public boolean pending;
    public long lastLoadTime;
    public int gravity;    
    
    @Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorcode) {
        if (isMrec) {
            Gdx.app.log(CACHE_KEY, "mrec fail load. adunit = "+getAdUnitId()); 
            // Retries after 10000 ms, and again after every later failure. Plain banners do not
            // retry.
            handler.postDelayed(new Runnable() { public void run() { loadAd(); Gdx.app.log(CACHE_KEY, "mrec restart load. adunit = "+getAdUnitId()); }}, 10000);
        } else {
            Gdx.app.log(CACHE_KEY, "banner fail load. adunit = "+getAdUnitId());
        }
        loaded = false;
	}
    
    /**
     * Hook for subclasses, called after each successful load except the -1 gravity case.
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
