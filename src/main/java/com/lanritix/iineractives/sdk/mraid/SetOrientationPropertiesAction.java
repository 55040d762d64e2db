package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to set the Ad orientation properties.
 * Sets the device orientation property for the ad.
 */
final class SetOrientationPropertiesAction extends MraidAction
{
	/**
	 * Creates an action to set the ad's orientation properties.
	 */
	SetOrientationPropertiesAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	@Override
	public final void execute()
	{
		// The flag is false unless its value is exactly "true". forceOrientation is passed through
		// unchecked and may be null.
		boolean allowOrientationChange = getBooleanParam("allowOrientationChange");
		String forceOrientation = getParam("forceOrientation");
		controller.setOrientationProperties(allowOrientationChange, forceOrientation);
	}
}
