/*
 * Holds the promo creatives that AdManager2 parses, plus the config's promo count.
 */
package com.lanvivik.single.liner.ads;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

public class PromoConfig {

	static class Creative {
		/**
		 * Empty until loadImage replaces it.
		 */
		public Sprite image = new Sprite();
		public String target;
		public String id;
		public String app;

		public Creative() {
		}
	}

	public Array<Creative> creatives;
	public int count;


}
