/*
 * Loads an ad configuration, caches it and answers per-placement questions about fullscreen ads,
 * banners and mrecs. init applies a stored copy first, either the local file or the bundled asset,
 * and then downloads a fresh one. The download is saved raw to the local "config" file, decoded by
 * AdUtils.decodeBase64 and parsed on the game thread by parseConfig, which fills the delays, the
 * static AdUnits ids, bannerConfig, promo and the showing maps. isFullscreenAllowed,
 * getBannerPlacement and getMrecPlacement then read those maps. The last two share lastPlacement
 * and placedLast, and all three answer false or NONE until a parse reads ad_module_active as 1.
 */
package com.lanvivik.single.liner.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanvivik.single.liner.util.Prefs;

public class AdManager2 {

	/**
	 * Gate for every query below; it is set only from ad_module_active, and is true only when that
	 * value equals 1.
	 */
	protected boolean adModuleActive;
	/**
	 * The defaults are 30 000 and 5 000. They are kept when the config omits the key and restored
	 * when the value can't be read as an int.
	 */
	public long interstitialDelay = 1000 * 30;
	public long afterRewardedDelay = 1000 * 5;
	/**
	 * Each map keys placement ids to a chance or a position code. Parses add to the maps and never
	 * clear them, so ids from an earlier config stay unless a later one overwrites them.
	 */
	protected ShowingConfigMap fullscreenChances = new ShowingConfigMap();
	protected ShowingConfigMap bannerPlacements = new ShowingConfigMap();
	protected ShowingConfigMap promoChances = new ShowingConfigMap();
	protected ShowingConfigMap mrecPlacements = new ShowingConfigMap();
	protected PromoConfig promo;
	public BannerConfig bannerConfig = new BannerConfig();
	public AdUnits adUnits = new AdUnits();
	protected AdListener2 listener;
	/**
	 * Keeps a second request from starting while one is in flight; every listener path clears it.
	 */
	private boolean downloading;
	// 1 = top, 2 = bottom, 3 = center
	protected int lastPlacement = 1;
	/**
	 * True while something is considered placed at lastPlacement; it is cleared whenever a banner
	 * or mrec query answers HIDE.
	 */
	private boolean placedLast;

	/**
	 * HIDE means the placement is unknown or has no position. NONE means there is nothing to
	 * change, because the module is off or that position is already placed. PLACE means show at
	 * lastPlacement.
	 */
	public enum Placement2 {
		HIDE, NONE, PLACE
	};

	AdManager2() {

	}

	/**
	 * The cached config is applied first so ads can start before the network answers, and a fresh
	 * copy is always fetched. onAdConfigUpdated fires here only if the cached copy parses.
	 */
	public void init(AdListener2 l) {
		listener = l;
		String encoded = readLocalConfig();
		if (!encoded.isEmpty()) {
			AdUtils.log("get file info encoded: " + encoded);
			String info = AdUtils.decodeBase64(encoded);
			AdUtils.log("get file info: " + info);
			if (parseConfig(info, fullscreenChances, bannerPlacements,
					mrecPlacements))
				l.onAdConfigUpdated();
			download();
		} else {
			download();
		}
	}

	/**
	 * Sends one GET with the device and app fields as query parameters. The reply is cached,
	 * decoded and applied; a failure retries after AdConfig.retryDelay milliseconds, again and
	 * again until a request succeeds or is cancelled.
	 */
	private void download() {
		if (!downloading) {
			AdUtils.log("Starting download");
			downloading = true;
			String url = AdConfig.serverUrl + "?";
			url += "device_type" + "=" + AdConfig.deviceType + "&";
			url += "module_version" + "=" + AdConfig.moduleVersion + "&";
			url += "app_id" + "=" + AdConfig.appId + "&";
			url += "app_ver" + "=" + AdConfig.appVersion + "&";
			url += "advertising_id" + "=" + AdConfig.advertisingId + "&";
			url += "software_name" + "=" + AdConfig.softwareName + "&";
			url += "package_name" + "=" + AdConfig.packageName + "&";
			url += "alt_id" + "=" + AdConfig.altId + "&";
			url += "isLimitAdTrackingEnabled" + "=" + AdConfig.limitAdTracking;

			AdUtils.log("request\n" + url);
			Net.HttpRequest request = new Net.HttpRequest("GET");
			request.setUrl(url);

			request.setTimeOut(30000);
			Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					downloading = false;
					if (null != httpResponse) {
						String encoded = httpResponse.getResultAsString();
						AdUtils.log("Complete download encoded\n" + encoded);

						try {
							// Stored still encoded, the form that readLocalConfig hands back to
							// init; a failed write only loses the cache.
							Gdx.files.local("config").writeString(encoded, false);
						} catch (Exception e) {
						}

						final String info = AdUtils.decodeBase64(encoded);
						AdUtils.log("Complete download\n" + info);
						// Applied on the game thread, which reads the placements and delays.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								parseConfig(info, fullscreenChances, bannerPlacements,
										mrecPlacements);
								listener.onAdConfigUpdated();
							}
						});
					}
				}

				@Override
				public void failed(Throwable t) {
					AdUtils.log("http failed: " + t.getMessage());
					downloading = false;
					// retry after a pause
					new Thread() {
						@Override
						public void run() {
							try {
								sleep(AdConfig.retryDelay);
								download();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}.start();
				}

				// A cancelled request (libGDX 1.11.0 asks every listener for this) only ends the download.
				@Override
				public void cancelled() {
					downloading = false;
				}
			});
		}
	}

	/**
	 * Prefers the local copy written by download, then the bundled internal asset. An empty or
	 * unreadable file falls through to the next source, and an empty result means neither gave
	 * text.
	 */
	private String readLocalConfig() {
		String encoded = "";

		try {
			encoded = Gdx.files.local("config").readString();
			AdUtils.log("Using local file");
		} catch (Exception e) {
			encoded = "";
		}
		if (encoded.isEmpty())
			try {
				encoded = Gdx.files.internal("config").readString();
				AdUtils.log("Using internal file");
			} catch (Exception e) {
				encoded = "";
			}
		return encoded;
	}

	/**
	 * Returns false only when the JSON doesn't parse or lacks an int ad_module_active, and in that
	 * case nothing has changed yet. Every later section has its own catch, so a bad section is
	 * skipped and the sections after it still apply.
	 */
	private boolean parseConfig(String info,
			ShowingConfigMap fullscreenChances,
			ShowingConfigMap bannerPlacements, ShowingConfigMap mrecPlacements) {
		JsonValue root, wrap;
		try {
			root = new JsonReader().parse(info);
			adModuleActive = (root.getInt("ad_module_active") == 1);
			try {
				if (root.has("interstitial_delay"))
					interstitialDelay = root.getInt("interstitial_delay");
			} catch (Exception e) {
				interstitialDelay = 1000 * 30;
			}

			try {
				if (root.has("after_rewarded_delay"))
					afterRewardedDelay = root.getInt("after_rewarded_delay");
			} catch (Exception e) {
				afterRewardedDelay = 1000 * 5;
			}

			JsonValue adUnitsJson;
			try {
				// The block is "ios" or "android", chosen by the prefix of softwareName. Keys
				// embed AdConfig.appId, so appId "x" reads "banner_x_id".
				if (AdConfig.softwareName.startsWith("IOS"))
					adUnitsJson = root.get("ios");
				else
					adUnitsJson = root.get("android");

				// The middle of each key is AdConfig.deviceType, so deviceType "phone" reads
				// "banner_phone_id". A missing key or platform block stops the remaining ids and
				// leaves the earlier ones set.
				AdUnits.bannerId = (adUnitsJson.getString("banner_" + AdConfig.deviceType + "_id"));
				AdUnits.interstitialId = (adUnitsJson.getString("interstitial_" + AdConfig.deviceType + "_id"));
				AdUnits.rewardedId = (adUnitsJson.getString("rewarded_" + AdConfig.deviceType + "_id"));
				AdUnits.mrecId = (adUnitsJson.getString("mrec_" + AdConfig.deviceType + "_id"));

			} catch (Exception e) {
			}

			try {
				// Each bannerConfig value keeps its old value when its key is absent; precache
				// counts as on only for 1.
				if (root.has("banner_precache"))
					bannerConfig.precache = (root.getInt("banner_precache") == 1);

				if (root.has("banner_time_show"))
					bannerConfig.timeShow = (root.getInt("banner_time_show"));
				if (root.has("banner_time_load"))
					bannerConfig.timeLoad = (root.getInt("banner_time_load"));

			} catch (Exception e) {
				interstitialDelay = 1000 * 30;
			}

			try {
				try {
					if (root.has("interstitial_delay"))
						interstitialDelay = (root.getInt("interstitial_delay"));
				} catch (Exception e) {
					interstitialDelay = 1000 * 30;
				}
				try {
					if (root.has("interstitial_delay"))
						interstitialDelay = (root.getInt("interstitial_delay"));
				} catch (Exception e) {
					interstitialDelay = 1000 * 30;
				}
			} catch (Exception e) {
			}

			try {
				// promo is replaced before its block is read. A missing block leaves a config with
				// null creatives and count 0, and an error inside the loop skips the count.
				wrap = root.get("promo");
				promo = new PromoConfig();
				JsonValue creatives = wrap.get("creatives");
				promo.creatives = new Array<>();
				for (int i = 0; i < creatives.size; i++) {
					PromoConfig.Creative c = new PromoConfig.Creative();
					c.app = creatives.get(i).getString("app");
					// Only apps the listener rejects for isPromoAppExcluded get a creative. Prefs
					// keeps a remaining count per app: -1 seeds it with the config count minus
					// one, a positive value is decremented, and zero skips the app. With count 3
					// the creative is kept on three parses and dropped on the fourth.
					if (!listener.isPromoAppExcluded(c.app)) {
						long shownCount = Prefs.getLong(c.app);
						if (shownCount == -1) {
							Prefs.putLong(c.app, creatives.get(i).getInt("count") - 1);
						} else if (shownCount > 0) {
							Prefs.putLong(c.app, shownCount - 1);
						} else
							continue;

						c.id = creatives.get(i).getString("id");
						c.target = creatives.get(i).getString("target");
						// Passes no callback. The sprite lands on c.image later, on the game
						// thread, so the creative is listed before its image has loaded.
						AdUtils.loadImage(creatives.get(i).getString("img"), c, null, false);
						promo.creatives.add(c);
					}
				}

				promo.count = (wrap.getInt("count"));
			} catch (Exception e) {
			}

			try {
				wrap = root.get("fullscreen_showing_config");
				// An entry without an id, or with a missing or non-numeric chance, makes parseInt
				// throw, which ends this loop; the entries before it stay.
				for (int i = 0; i < wrap.size; i++) {
					String id = null;
					String value = null;
					try {
						id = wrap.get(i).getString("id");
						value = wrap.get(i).getString("chance");
					} catch (Exception e) {
					}
					fullscreenChances.put(id, Integer.parseInt(value));
				}
			} catch (Exception e) {
			}
			try {
				wrap = root.get("promo_showing_config");
				for (int i = 0; i < wrap.size; i++) {
					String id = null;
					String value = null;
					try {
						id = wrap.get(i).getString("id");
						value = wrap.get(i).getString("chance");
					} catch (Exception e) {
					}
					promoChances.put(id, Integer.parseInt(value));
				}
			} catch (Exception e) {
			}

			try {
				wrap = root.get("banner_showing_config");
				for (int i = 0; i < wrap.size; i++) {
					String id = null;
					String value = null;
					int pos = -1;
					try {
						id = wrap.get(i).getString("id");
						value = wrap.get(i).getString("show");
						// top, bottom and center map to the codes noted at lastPlacement. Any
						// other text, or a missing show, stores -1, which the queries answer with
						// HIDE.
						pos = value.equals("top") ? 1
								: value.equals("bottom") ? 2
								: value.equals("center") ? 3 : value
								.equals("top") ? 1 : -1;
					} catch (Exception e) {
					}
					bannerPlacements.put(id, pos);
				}
			} catch (Exception e) {
			}
			try {
				wrap = root.get("mrec_showing_config");
				for (int i = 0; i < wrap.size; i++) {
					String id = null;
					String value = null;
					int pos = -1;
					try {
						id = wrap.get(i).getString("id");
						value = wrap.get(i).getString("show");
						// Same mapping as for banners, kept in a map of its own.
						pos = value.equals("bottom") ? 2
								: value.equals("center") ? 3 : value
								.equals("top") ? 1 : -1;
					} catch (Exception e) {
					}
					mrecPlacements.put(id, pos);
				}
			} catch (Exception e) {
			}

			return true;
		} catch (Exception e) {
			AdUtils.log("Error forming json: " + e.getMessage());
			return false;
		}
	}

	/**
	 * onFire passes whenever the module is on. Otherwise a roll of 0..99 passes when it is at most
	 * the placement's chance c: chance 30 passes on 31 of 100 rolls, 0 never passes, and an
	 * unlisted placement never passes.
	 */
	public boolean isFullscreenAllowed(String placement) {
		if (!adModuleActive)
			return false;
		if (placement.equals("onFire"))
			return true;
		if (fullscreenChances == null) {
			return (AdUtils.random.nextBoolean() && AdUtils.random
					.nextBoolean());
		} else {
			if (fullscreenChances.containsKey(placement)) {
				if ((fullscreenChances.get(placement) == 0)
						|| (AdUtils.random.nextInt(100) > fullscreenChances
						.get(placement)))
					return false;
				else
					return true;
			} else
				return false;
		}
	}

	/**
	 * Example: "menu" and "level" are both top. Asking for menu gives PLACE, then level gives NONE
	 * since top is already placed. A hidden placement asked in between would make level give PLACE
	 * again.
	 */
	public Placement2 getBannerPlacement(String placement) {
		if (!adModuleActive)
			return Placement2.NONE;
		if (bannerPlacements.containsKey(placement)) {
			if (bannerPlacements.get(placement) != -1) {
				if ((lastPlacement == bannerPlacements.get(placement))
						&& placedLast)
					return Placement2.NONE;
				else
				{
					placedLast = true;
					lastPlacement = bannerPlacements.get(placement);
					return Placement2.PLACE;
				}
			} else {
				placedLast = false;
				return Placement2.HIDE;
			}
		} else
		{
			placedLast = false;
			return Placement2.HIDE;
		}
	}

	/**
	 * Shares lastPlacement and placedLast with banners, so an mrec at bottom asked right after a
	 * bottom banner answers NONE.
	 */
	public Placement2 getMrecPlacement(String placement) {
		if (!adModuleActive)
			return Placement2.NONE;
		if (mrecPlacements.containsKey(placement)) {
			if (mrecPlacements.get(placement) != -1) {
				if ((lastPlacement == mrecPlacements.get(placement))
						&& placedLast)
					return Placement2.NONE;
				else
				{
					placedLast = true;
					lastPlacement = mrecPlacements.get(placement);
					return Placement2.PLACE;
				}
			} else
			{
				placedLast = false;
				return Placement2.HIDE;
			}
		} else
		{
			placedLast = false;
			return Placement2.HIDE;
		}
	}
}
