package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to provide the view's default position onscreen.
 */
final class GetDefaultPositionAction extends MraidAction
{

	GetDefaultPositionAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Always reports an error tagged GET_DEFAULT_POSITION; no position is computed.
	 */
	@Override
	public final void execute()
	{
		controller.reportError(MraidActionFactory.ActionType.GET_DEFAULT_POSITION, "Unsupported action getDefaultPosition");
	}
}
