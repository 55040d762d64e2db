/*
 * Rotates two banner views in one FrameLayout, so one banner can load while the other is shown.
 * Each swap puts the loaded banner in place of the shown one with the same layout params. It then
 * posts two handler callbacks: after swapDelay the now-hidden banner reloads, and after
 * refreshDelay the next swap is tried. The chain runs only while isRefreshable holds, and pause or
 * turning auto-refresh off clears every pending callback. swapBanner must run once before
 * isRefreshable or setAutoRefresh, since both read currentBanner.
 */
package com.lanvivik.single.liner.ads;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.one.stroke.drawing.connect.nature.BannerAdManager;
import com.lanvivik.single.liner.LinerGame;

public class BannerSwapper {

	private Banner firstBanner;
	private Banner secondBanner;
	private Banner currentBanner;
	private FrameLayout container;
	private boolean autoRefresh;
	private long swapDelay;
	private long refreshDelay;
	private boolean paused;
	private Handler handler;
	private boolean pendingRefresh;
	public static String TAG = "precached_banner";
	long lastSwapTime;

	/**
	 * The first call only picks firstBanner. Later calls switch only when the other banner reports
	 * it has loaded; if it hasn't, nothing is scheduled and the rotation waits for another call.
	 */
	public void swapBanner() {
		if (currentBanner == null) {
			currentBanner = firstBanner;
		} else if (currentBanner.equals(firstBanner)
				&& secondBanner.isLoaded()) {
			firstBanner.setReadyToSwap(false);
			secondBanner.setReadyToSwap(false);
			// The view swap needs the outgoing banner to be attached, but currentBanner changes
			// either way.
			if (firstBanner.getParent() != null) {
				ViewGroup.LayoutParams lp = firstBanner.getLayoutParams();
				firstBanner.setVisibility(View.INVISIBLE);
				BannerAdManager.disFBBannerAd();
				container.removeView(firstBanner);
				container.addView(secondBanner, lp);
				secondBanner.setVisibility(View.VISIBLE);
				BannerAdManager.showFBBannerView();
			}
			if (LinerGame.needDebug)
				getCurrentBanner().launcher.showToast("swaped to second: "
						+ (System.currentTimeMillis() - lastSwapTime) / 1000);
			Gdx.app.log(TAG, "swap banner adunit = " + firstBanner.getAdUnitId()
					+ " to banner adunit = " + secondBanner.getAdUnitId());
			currentBanner = secondBanner;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isRefreshable())
						firstBanner.loadAd();
				}
			}, swapDelay);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Marks the banner that was shown for refreshDelay as ready, whether or not a
					// swap then happens.
					currentBanner.setReadyToSwap(true);
					if (isRefreshable())
						swapBanner();
				}
			}, refreshDelay);
			lastSwapTime = System.currentTimeMillis();
		} else if (currentBanner.equals(secondBanner) && firstBanner.isLoaded()) {
			firstBanner.setReadyToSwap(false);
			secondBanner.setReadyToSwap(false);
			if (secondBanner.getParent() != null) {
				ViewGroup.LayoutParams lp = secondBanner.getLayoutParams();
				secondBanner.setVisibility(View.INVISIBLE);
				BannerAdManager.disFBBannerAd();
				container.removeView(secondBanner);
				container.addView(firstBanner, lp);
				firstBanner.setVisibility(View.VISIBLE);
				BannerAdManager.showFBBannerView();
			}
			if (LinerGame.needDebug)
				getCurrentBanner().launcher.showToast("swaped to first: "
						+ (System.currentTimeMillis() - lastSwapTime) / 1000);
			Gdx.app.log(TAG, "swap banner adunit = " + secondBanner.getAdUnitId()
					+ " to banner adunit = " + firstBanner.getAdUnitId());
			currentBanner = firstBanner;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isRefreshable())
						secondBanner.loadAd();
				}
			}, swapDelay);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					currentBanner.setReadyToSwap(true);
					if (isRefreshable())
						swapBanner();
				}
			}, refreshDelay);
			lastSwapTime = System.currentTimeMillis();
		}

	}

	public void destroy() {
		firstBanner.destroy();
		secondBanner.destroy();
	}

	public Banner getCurrentBanner() {
		return currentBanner;
	}

	public boolean isRefreshable() {
		return autoRefresh
				&& getCurrentBanner().getVisibility() == View.VISIBLE
				&& !paused;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		if (autoRefresh && !this.autoRefresh) {
			pendingRefresh = true;
			// Waits out the rest of refreshDelay from the current banner's last load. A banner
			// loaded 10 s ago with a 30 s refreshDelay swaps in 20 s, and an overdue one swaps
			// now.
			long until = getCurrentBanner().lastLoadTime + refreshDelay
					- System.currentTimeMillis();
			if (until > 0)
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						swapBanner();
					}
				}, until);
			else
				swapBanner();
		}
		if (!autoRefresh)
			handler.removeCallbacksAndMessages(null);
		if (autoRefresh != this.autoRefresh)
			Gdx.app.log(TAG, "auto refresh = " + autoRefresh);
		this.autoRefresh = autoRefresh;
	}

	public void pause() {
		handler.removeCallbacksAndMessages(null);
		paused = true;
	}

	public void resume() {
		paused = false;
		if (autoRefresh) {
			// Cleared so that setAutoRefresh sees an off-to-on change and reschedules what pause
			// removed.
			autoRefresh = false;
			setAutoRefresh(true);
		}
	}

}
