package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to provide the maximum size that the ad can resize to.
 */
final class GetMaxSizeAction extends MraidAction
{
	GetMaxSizeAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Reads no parameters; the controller works out the maximum size itself.
	 */
	@Override
	public final void execute()
	{
		controller.getMaxSize();
	}
}
