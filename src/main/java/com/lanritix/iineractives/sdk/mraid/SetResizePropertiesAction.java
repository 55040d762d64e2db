package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to set the resize properties.
 */
final class SetResizePropertiesAction extends MraidAction
{
	/**
	 * Creates an action to set the ad's resize properties.
	 */
	SetResizePropertiesAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * No parameters are read here; the controller call receives none of the values sent.
	 */
	@Override
	public final void execute()
	{
		controller.setResizeProperties();
	}
}
