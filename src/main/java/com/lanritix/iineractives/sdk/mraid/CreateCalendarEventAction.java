package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to create a calendar event on the device.
 */
final class CreateCalendarEventAction extends MraidAction
{

	/**
	 * execute reads none of these params; the action is reported as unsupported whatever they
	 * hold.
	 */
	CreateCalendarEventAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Always reports an error tagged CREATE_CALENDAR_EVENT; no event is created.
	 */
	@Override
	public final void execute()
	{
		controller.reportError(MraidActionFactory.ActionType.CREATE_CALENDAR_EVENT, "Unsupported action createCalendarEvent");
	}
}
