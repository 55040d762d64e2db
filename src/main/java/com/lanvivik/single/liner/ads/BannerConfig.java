/*
 * Banner options read from banner_precache, banner_time_show and banner_time_load.
 */
package com.lanvivik.single.liner.ads;

public class BannerConfig {

	public boolean precache;
	public long timeShow;
	public long timeLoad;


}
