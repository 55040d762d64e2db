package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to close the interstitial ad unit or expanded ad unit.
 */
final class CloseAction extends MraidAction
{
	CloseAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Reads no parameters; the controller does all of the closing.
	 */
	@Override
	public final void execute()
	{
		controller.close();
	}
}
