package com.lanritix.iineractives.sdk.mraid;

/** 
* The purpose of this class is to return the viewable state of the ad
*/ 
public final class ViewableProperty extends MraidProperty 
{
	private final boolean viewable;

	public ViewableProperty(boolean viewable)
	{
		this.viewable = viewable;
	}

	@Override
	final String toJsString() 
	{
		// Writes a bare JS boolean, for example "viewable: true".
		return "viewable: " + (viewable ? "true" : "false");
	}
}
