package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * The listener an adapter reports its rewarded video events to. The same events as
 * RewardedVideoManagerListener, without the RewardedVideoSmash that the manager adds.
 */
public interface RewardedVideoSmashListener {

    /**
     * Invoked when there is a change in the ad availability status.
     */
    void onRewardedVideoAvailabilityChanged(boolean available);

    /**
     * Invoked when the user completed the video and should be rewarded.
     */
    void onRewardedVideoAdRewarded();

    /**
     * Invoked when the rewarded ad view closed.
     */
    void onRewardedVideoAdClosed();

    /**
     * Invoked when the rewarded ad view opened.
     */
    void onRewardedVideoAdOpened();

    /**
     * Invoked when the video ad starts playing.
     */
    void onRewardedVideoAdStarted();

    /**
     * Invoked when the video ad finishes playing.
     */
    void onRewardedVideoAdEnded();

    /**
     * Called each time the end user has clicked on a RewardedVideo ad.
     */
    void onRewardedVideoAdClicked();

    /**
     * Invoked when the ad fails to show.
     */
    void onRewardedVideoAdShowFailed(IronSourceError error);

    /**
     * Invoked when the ad is visible.
     */
    void onRewardedVideoAdVisible();
}
