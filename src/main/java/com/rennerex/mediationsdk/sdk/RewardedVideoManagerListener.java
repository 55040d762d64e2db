package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.RewardedVideoSmash;
import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Smash events reported upward, each with the RewardedVideoSmash that raised it, so the manager
 * can track availability per source. Unlike RewardedVideoListener, the reward and click callbacks
 * carry no Placement, and it adds onRewardedVideoAdVisible.
 */
public interface RewardedVideoManagerListener {


    /**
     * Invoked when there is a change in the ad availability status.
     *
     * @param available - value will change to true when rewarded videos are available.
     *                  You can then show the video by calling showRewardedVideo().
     *                  Value will change to false when no videos are available.
     */
    void onRewardedVideoAvailabilityChanged(boolean available, RewardedVideoSmash rewardedVideoSmash);

    /**
     * Invoked when the user completed the video and should be rewarded.
     * If using server-to-server callbacks you may ignore this event and wait for
     * the S2S callback.
     *
     */
    void onRewardedVideoAdRewarded(RewardedVideoSmash rewardedVideoSmash);

    /**
     * Invoked when the rewarded ad view closed.
     */
    void onRewardedVideoAdClosed(RewardedVideoSmash rewardedVideoSmash);

    /**
     * Invoked when the rewarded ad view opened.
     */
    void onRewardedVideoAdOpened(RewardedVideoSmash rewardedVideoSmash);

    /**
     * Invoked when the video ad starts playing.
     */
    void onRewardedVideoAdStarted(RewardedVideoSmash rewardedVideoSmash);

    /**
     * Invoked when the video ad finishes playing.
     */
    void onRewardedVideoAdEnded(RewardedVideoSmash rewardedVideoSmash);

    /**
     * Called each time the end user has clicked on a RewardedVideo ad.
     * If using clicks for Reward callbacks, developer should reward the user at this step.
     *
     */
    void onRewardedVideoAdClicked(RewardedVideoSmash rewardedVideoSmash);

    /**
     * Invoked when the ad fails to show.
     *
     * @param error - An object which represents the reason of showRewardedVideo failure.
     */
    void onRewardedVideoAdShowFailed(IronSourceError error, RewardedVideoSmash rewardedVideoSmash);


    /**
     * Invoked when the ad is visible - only when showing the Ad inside mediation
     */
    void onRewardedVideoAdVisible(RewardedVideoSmash rewardedVideoSmash);

}
