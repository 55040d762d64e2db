/*
 * Maps a placement id to a fullscreen chance or a position code.
 */
package com.lanvivik.single.liner.ads;

import java.util.HashMap;

public class ShowingConfigMap extends HashMap<String, Integer> {

	private static final long serialVersionUID = -3146777671352007913L;

}
