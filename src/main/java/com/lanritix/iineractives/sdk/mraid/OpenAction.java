/*
 * Handles the MRAID open command. It reads the "url" parameter, logs it and asks the controller to
 * open it, reporting an OPEN error when openUrl returns false.
 */
package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;
import com.lanritix.iineractives.sdk.util.IAlog;

import java.util.Map;

/**
 * The purpose of this class is to open the internal browser
 */
public final class OpenAction extends MraidAction
{
	OpenAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	@Override
	public final void execute()
	{
		String urlString = getParam("url");
		IAlog.verbose("IAmraidActionOpen: opening Internal Browser For Url: " + urlString);
		if (controller != null) {
		    // The url is passed on even when absent; a null value then shows as "null" in both the
		    // log line and the error text.
		    if (!controller.openUrl(urlString)) {
				controller.reportError(MraidActionFactory.ActionType.OPEN, "Invalid URL " + urlString);
			}
		}
	}

	@Override
	public final boolean requiresUi()
	{
		return true;
	}
}
