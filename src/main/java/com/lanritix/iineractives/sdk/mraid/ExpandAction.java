package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to expand the ad unit to the specified dimensions, optionally with a destination url.
 */
final class ExpandAction extends MraidAction
{

	ExpandAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	@Override
	public final void execute()
	{
		int width = getIntParam("w");
		int height = getIntParam("h");
		String url = getParam("url");
		boolean useCustomClose = getBooleanParam("shouldUseCustomClose");
        boolean lockOrientation = getBooleanParam("lockOrientation");
		// getIntParam gives -1 for a missing or malformed size, so any size of zero or less falls
		// back to the controller default. For example, no "w" and h="250" expands to defaultWidth
		// x 250.
		if (width <= 0) width = controller.defaultWidth;
		if (height <= 0) height = controller.defaultHeight;
		controller.expand(url, width, height, useCustomClose, lockOrientation);
	}

	@Override
	public final boolean requiresUi()
	{
		return true;
	}
}
