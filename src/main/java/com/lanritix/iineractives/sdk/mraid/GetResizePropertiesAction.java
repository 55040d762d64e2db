package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to get the current resize properties.
 */
final class GetResizePropertiesAction extends MraidAction
{
	/**
	 * Creates an action to query the SDK for the ad's resize properties.
	 */
	GetResizePropertiesAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Calls the static controller method, so the controller held by this action takes no part.
	 */
	@Override
	public final void execute()
	{
		MraidController.getResizeProperties();
	}
}
