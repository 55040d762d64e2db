package com.lanritix.iineractives.sdk.mraid;

/** 
* The purpose of this class is to get the size property (dimension) of the ad that has been allocated on the device
*/ 
public final class AdSizeProperty extends MraidProperty 
{
	private final int width, height;

	private AdSizeProperty(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public static AdSizeProperty of(int width, int height)
	{
		return new AdSizeProperty(width, height);
	}
	
	/**
	 * Builds a JS object fragment. For example, of(320, 50) gives "adSize: { width: 320, height:
	 * 50 }". Values are not range-checked.
	 */
	@Override
	final String toJsString() 
	{
		return "adSize: { width: " + width + ", height: " + height + " }";
	}
}
