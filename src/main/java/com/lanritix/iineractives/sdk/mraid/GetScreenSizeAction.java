package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to provide the size of the screen.
 */
final class GetScreenSizeAction extends MraidAction
{

	GetScreenSizeAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Reads no parameters; the screen size comes from the controller.
	 */
	@Override
	public final void execute()
	{
		controller.getScreenSize();
	}
}
