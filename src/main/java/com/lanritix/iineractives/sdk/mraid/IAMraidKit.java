/*
 * Registers MRAID handling with the SDK's shared registries whenever this broadcast receiver gets
 * an intent. One content factory, which builds an MraidContentLoader and an MraidResponseParser,
 * is registered under both the HTML and MRAID returned ad types, so both kinds of response go
 * through the same loader and parser. A presenter factory and a content-notifier factory are also
 * registered. Both accept an ad spot only through isMRaidSpotContent, so an MRAID presenter and
 * notifier are picked only for spots that are ready and hold MraidAdContent.
 */
package com.lanritix.iineractives.sdk.mraid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritix.iineractives.sdk.content.MraidAdContent;
import com.lanritix.iineractives.sdk.content.MraidContentLoader;
import com.lanritix.iineractives.sdk.external.InneractiveAdSpot;
import com.lanritix.iineractives.sdk.factories.ContentFactories;
import com.lanritix.iineractives.sdk.factories.NotifierFactories;
import com.lanritix.iineractives.sdk.factories.PresenterFactories;
import com.lanritix.iineractives.sdk.interfaces.AdContentNotifier;
import com.lanritix.iineractives.sdk.interfaces.AdPresenter;
import com.lanritix.iineractives.sdk.interfaces.ContentLoader;
import com.lanritix.iineractives.sdk.presentation.MraidAdContentNotifier;
import com.lanritix.iineractives.sdk.presentation.MraidAdPresenter;
import com.lanritix.iineractives.sdk.response.MraidResponseParser;
import com.lanritix.iineractives.sdk.response.ResponseParser;
import com.lanritix.iineractives.sdk.response.ReturnedAdType;
import com.lanritix.iineractives.sdk.util.AppInfo;
import com.lanritix.iineractives.sdk.util.IAlog;

/** 
* The purpose of this class is to create and register the MRAID-specific factories
*/
public class IAMraidKit extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		IAlog.debug("IAMraidKit: onReceive in package: " + AppInfo.getPackageName()); 

		// A single instance serves both ad types registered below, so a change to it affects HTML
		// and MRAID responses alike.
		ContentFactories.Factory mraidFactoryMethods = new ContentFactories.Factory()
		{
			@Override
			public final ContentLoader createContentLoader()
			{
				return new MraidContentLoader();
			}

			@Override
			public final ResponseParser createResponseParser()
			{
				return new MraidResponseParser();
			}
		};

		ContentFactories.Registry.instance.register(ReturnedAdType.RETURNED_ADTYPE_HTML, mraidFactoryMethods);
		ContentFactories.Registry.instance.register(ReturnedAdType.RETURNED_ADTYPE_MRAID, mraidFactoryMethods);

		// Register MRAID ad Presenter factory
		PresenterFactories.Registry.instance.register(new PresenterFactories.Factory()
		{
			@Override
			public final boolean isSupported(InneractiveAdSpot inneractiveAdSpot)
			{
				// This factory shares its test with the notifier factory below, so changing
				// isMRaidSpotContent changes which spots get both an MRAID presenter and an MRAID
				// notifier.
				return isMRaidSpotContent(inneractiveAdSpot);
			}

			@Override
			public final AdPresenter createPresenter(InneractiveAdSpot inneractiveAdSpot)
			{
				return new MraidAdPresenter();
			}
		});

		// Register MRAID AdContentNotifier factory
		NotifierFactories.Registry.instance.register(new NotifierFactories.Factory()
		{
			@Override
			public final boolean isSupported(InneractiveAdSpot inneractiveAdSpot)
			{
				return isMRaidSpotContent(inneractiveAdSpot);
			}

			@Override
			public final AdContentNotifier createNotifier()
			{
				return new MraidAdContentNotifier();
			}
		});
	}

	/** Returns true if the Ad Spot is ready and its content is MRAID content */
	private boolean isMRaidSpotContent(InneractiveAdSpot inneractiveAdSpot)
	{
		// isReady is checked first, so getAdContent is only asked of a ready spot; a null content
		// fails the instanceof test and gives false.
		return inneractiveAdSpot.isReady() && inneractiveAdSpot.getAdContent() instanceof MraidAdContent;
	}
}
