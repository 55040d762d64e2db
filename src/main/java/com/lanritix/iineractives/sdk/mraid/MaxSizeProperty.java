package com.lanritix.iineractives.sdk.mraid;

/** 
* The purpose of this class is to describe the maximum size of the ad
*/ 
public final class MaxSizeProperty extends MraidProperty 
{
	private final int width, height;

	private MaxSizeProperty(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public static MaxSizeProperty of(int width, int height)
	{
		return new MaxSizeProperty(width, height);
	}
	
	/**
	 * For example, of(1080, 1920) gives "maxSize: { width: 1080, height: 1920 }". Values are not
	 * range-checked.
	 */
	@Override
	final String toJsString() 
	{
		return "maxSize: { width: " + width + ", height: " + height + " }";
	}
}
