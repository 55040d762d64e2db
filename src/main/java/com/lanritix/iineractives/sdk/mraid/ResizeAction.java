package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to resize the creative.
 */
final class ResizeAction extends MraidAction
{

	ResizeAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	@Override
	public final void execute()
	{
		int width = getIntParam("w");
		int height = getIntParam("h");
		int offsetX = getIntParam("offsetX");
		int offsetY = getIntParam("offsetY");
		boolean allowOffscreen = getBooleanParam("allowOffscreen");
		// the close position is read but not applied
		getParam("customClosePosition");
		// Only width and height fall back to defaults. A missing or malformed offset stays -1, not
		// 0, when passed to resize.
		if (width <= 0) width = controller.defaultWidth;
		if (height <= 0) height = controller.defaultHeight;
		controller.resize(width, height, offsetX, offsetY, allowOffscreen);
	}

}
