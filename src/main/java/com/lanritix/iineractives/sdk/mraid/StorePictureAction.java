package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to store a picture on the device.
 */
final class StorePictureAction extends MraidAction
{

	/**
	 * execute reads none of these params; storePicture is reported as unsupported whatever they
	 * hold.
	 */
	StorePictureAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	/**
	 * Always reports an error tagged STORE_PICTURE; no picture is stored.
	 */
	@Override
	public final void execute()
	{
		controller.reportError(MraidActionFactory.ActionType.STORE_PICTURE, "Unsupported action storePicture");
	}
}
