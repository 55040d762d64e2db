package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
 * The purpose of this class is to play a video or movie in a context outside of the ad.
 */
final class PlayVideoAction extends MraidAction
{

	public PlayVideoAction(Map<String, String> params, MraidController controller)
	{
		super(params, controller);
	}

	@Override
	public final void execute()
	{
		String uri = getParam("uri");
		// This action reads the key "uri", not "url". A null or empty value reports an error, but
		// a whitespace-only value is passed on to playVideo.
		if ((uri != null) && !("".equals(uri))) {
			controller.playVideo(uri);
		} else {
			controller.reportError(MraidActionFactory.ActionType.PLAY_VIDEO, "Video can't be played with null or empty URL");
		}
	}

	@Override
	public final boolean requiresUi()
	{
		return true;
	}
}
