package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to provide the view's current position onscreen.
 */
final class GetCurrentPositionAction extends MraidAction
{

	GetCurrentPositionAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Always reports an error tagged GET_CURRENT_POSITION; no position is computed.
	 */
	@Override
	public final void execute()
	{
		controller.reportError(MraidActionFactory.ActionType.GET_CURRENT_POSITION, "Unsupported action getCurrentPosition");
	}
}
