package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to set whether the ad uses its own close button.
 */
final class UseCustomCloseAction extends MraidAction
{

	UseCustomCloseAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	@Override
	public final void execute()
	{
		// Uses the same key as ExpandAction. A missing value, or any value other than "true",
		// turns custom close off.
		boolean useCustomClose = getBooleanParam("shouldUseCustomClose");
		controller.useCustomClose(useCustomClose);
	}
}
