package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;
import com.rennerex.mediationsdk.model.Placement;

/**
 * Per-instance rewarded video callbacks: each one names its instanceId, so one listener can track
 * several instances at once. Unlike RewardedVideoListener it has no started or ended events, and
 * both the reward and the click carry the Placement.
 */
public interface ISDemandOnlyRewardedVideoListener {

    /**
     * Invoked when there is a change in the ad availability status for a specific instanceId -
     * called each time we have one less available smash or when we have one more available smash
     * when all instances are not available - this means that the rewarded video is not available for this instanceId
     *
     * @param instanceId
     * @param available  - value will change to true when rewarded videos are available.
     *                   Value will change to false when no ads are available.
     */
    public void onRewardedVideoAvailabilityChanged(String instanceId, boolean available);

    /**
     * The rewarded video ad was opened.
     *
     * @param instanceId
     */
    public void onRewardedVideoAdOpened(String instanceId);

    /**
     * The rewarded video ad was closed.
     *
     * @param instanceId
     */
    public void onRewardedVideoAdClosed(String instanceId);

    /**
     * This method will be called when there is a new reward for the user.
     *
     * @param instanceId
     */
    public void onRewardedVideoAdRewarded(String instanceId, Placement placement);

    /**
     * The rewarded video ad was failed to show.
     *
     * @param instanceId
     * @param error      - the reason why show failed
     */
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error);

    /**
     * Called each time the end user has clicked on an demandOnly rewarded video ad
     *
     * @param instanceId
     * @param placement
     */
    public void onRewardedVideoAdClicked(String instanceId, Placement placement);
}
