package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;
import com.rennerex.mediationsdk.model.Placement;

/**
 * Public rewarded video callbacks. Availability is pushed through
 * onRewardedVideoAvailabilityChanged rather than as a load result. Both the reward and the click
 * callbacks carry the Placement, so the app can tell which placement to credit.
 */
public interface RewardedVideoListener {

    /**
     * Invoked when there is a change in the ad availability status.
     *
     * @param available - value will change to true when rewarded videos are available.
     *                  You can then show the video by calling showRewardedVideo().
     *                  Value will change to false when no videos are available.
     */
    void onRewardedVideoAvailabilityChanged(boolean available);

    /**
     * Invoked when the video ad starts playing.
     */
    void onRewardedVideoAdStarted();

    /**
     * Invoked when the video ad finishes playing.
     */
    void onRewardedVideoAdEnded();

    /**
     * Invoked when the video ad is closed.
     */
    void onRewardedVideoAdClosed();

    /**
     * Invoked when the video ad is opened.
     */
    void onRewardedVideoAdOpened();

    /**
     * Invoked when the user completed the video and should be rewarded.
     * If using server-to-server callbacks you may ignore this event and wait for the S2S callback.
     * <p>
     * param placement - the reward object containing the rewarded placement details.
     */
    void onRewardedVideoAdRewarded(Placement placement);

    /**
     * Invoked when the video ad fails to show.
     */
    void onRewardedVideoAdShowFailed(IronSourceError error);

    /**
     * Called each time the end user has clicked on a RewardedVideo ad.
     * If using clicks for Reward callbacks, developer should reward the user at this step.
     *
     * @param placement - the rewarded object containing the rewarded placement details.
     */

    void onRewardedVideoAdClicked(Placement placement);

}
