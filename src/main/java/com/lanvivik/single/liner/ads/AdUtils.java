/*
 * Shared helpers for the ad package: a logger gated by debugEnabled, the random source used for
 * chance rolls, the two-pass config decoder and a promo image loader. loadImage reuses an image
 * saved in local storage under the URL's last path segment. Otherwise it downloads the image,
 * builds the sprite on the game thread and saves it as PNG for next time.
 */
package com.lanvivik.single.liner.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.StringBuilder;

import java.util.Random;

public class AdUtils {
	public static boolean debugEnabled;
	/**
	 * Seeded with the start time; AdManager2 draws its fullscreen rolls from it.
	 */
	protected static Random random = new Random(System.currentTimeMillis());
	/**
	 * One buffer, reused by every decodeBase64 call.
	 */
	static StringBuilder reverseBuffer = new StringBuilder();

	public static void log(String msg) {
		if (debugEnabled)
			Gdx.app.log("adModule", msg);
	}

	// decodes, reverses the text and decodes it again
	protected static String decodeBase64(String encodedString) {
		// Null input, or any decode failure, yields an empty string.
		if (encodedString == null)
			return "";
		String decodedString = "";
		try {
			reverseBuffer.setLength(0);
			reverseBuffer.append(Base64Coder.decodeString(encodedString));
			reverseBuffer = reverseBuffer.reverse();
			decodedString = Base64Coder.decodeString(reverseBuffer.toString());
		} catch (Exception e) {
			AdUtils.log("decode error: " + e + "\n"
					+ " source text: " + encodedString);
			e.printStackTrace();
			decodedString = "";
		}
		return decodedString;

	}

	protected interface ImageCallback {

		void onLoaded(PromoConfig.Creative c);
	}

	protected static void loadImage(final String url, final PromoConfig.Creative creative,
			final ImageCallback callback, final boolean disableCache) {

		// The file name is everything after the last '/', so "promo/img/icon.png" caches as
		// "icon.png", and two URLs that end alike share one file.
		final String fileName = url
				.substring(url.lastIndexOf('/') + 1);

		if (Gdx.files.local(fileName).exists() && !disableCache) {
			// Textures need the GL thread, so both branches build them inside postRunnable.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					try {
						Texture texture = new Texture(
								Gdx.files.local(fileName));
						creative.image = new Sprite(
								texture);
						creative.image.flip(false, true);
						creative.image.setRegionWidth(texture.getWidth());
						creative.image.setRegionHeight(texture.getHeight());
						if (callback != null)
							callback.onLoaded(creative);
					} catch (Exception e) {
						log("load image from cache failed "
								+ e.getMessage());
						// A cached file that can't be loaded forces a fresh download, which
						// overwrites it.
						loadImage(url, creative, callback, true);
					}
				}
			});
		} else {
			Net.HttpRequest request = new Net.HttpRequest("GET");
			request.setUrl(url);
			request.setTimeOut(10000);
			Gdx.net.sendHttpRequest(request,
					new Net.HttpResponseListener() {
						@Override
						public void handleHttpResponse(
								final Net.HttpResponse httpResponse) {
							if (null != httpResponse) {
								try {
									// The bytes are read here, on the network thread; they become
									// a Pixmap only on the game thread.
									final byte[] bytes = httpResponse
											.getResult();
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											try {
												Pixmap pixmap = new Pixmap(
														bytes,
														0,
														bytes.length);
												Texture texture = new Texture(
														pixmap);
												texture.setFilter(
														Texture.TextureFilter.Linear,
														Texture.TextureFilter.Linear);
												Sprite sprite = new Sprite(
														texture);
												sprite.flip(false, true);

												sprite.setSize(
														texture.getWidth(),
														texture.getHeight());
												creative.image = sprite;
												if (callback != null)
													callback.onLoaded(creative);

												// Cached after the callback. A failed write is only
												// logged, and the pixmap is still disposed.
												try {
													PixmapIO.writePNG(
															Gdx.files.local(fileName),
															pixmap);
												} catch (Exception e) {
													log("cache image error "
															+ e.getMessage());
												}
												pixmap.dispose();
											} catch (Exception e) {
												// Any decode or texture error still reports the
												// creative, with whatever image it already had.
												if (callback != null)
													callback.onLoaded(creative);
											}

										}
									});
								} catch (Exception e) {
									failed(e);
								}
							} else {

								// A missing response and a failed request both report null instead
								// of a creative.
								if (callback != null)
									callback.onLoaded(null);
							}
						}

						@Override
						public void failed(Throwable t) {
							if (callback != null)
								callback.onLoaded(null);
						}

						// A cancelled download (libGDX 1.11.0 asks every listener for this) gives no image, as a failed one.
						@Override
						public void cancelled() {
							failed(null);
						}
					});
		}

	}
}
