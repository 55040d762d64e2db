package com.lanritix.iineractives.sdk.mraid;

/** 
* The view states of the ad
*/ 
public enum ViewState 
{
	/**
	 * StateProperty sends these names to JavaScript in lowercase, so renaming a constant changes
	 * the reported state.
	 */
	LOADING,
	DEFAULT,
	EXPANDED,
	RESIZED,
	HIDDEN
}
