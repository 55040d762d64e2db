package com.lanritix.iineractives.sdk.mraid;

/** 
* The purpose of this class is to get the size of the screen on which the current view is shown.
*/ 
public final class ScreenSizeProperty extends MraidProperty 
{
	private final int width, height;

	private ScreenSizeProperty(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public static ScreenSizeProperty of(int width, int height)
	{
		return new ScreenSizeProperty(width, height);
	}
	
	/**
	 * For example, of(720, 1280) gives "screenSize: { width: 720, height: 1280 }".
	 */
	@Override
	final String toJsString() 
	{
		return "screenSize: { width: " + width + ", height: " + height + " }";
	}
}
