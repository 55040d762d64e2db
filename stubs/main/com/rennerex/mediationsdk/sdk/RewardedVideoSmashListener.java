package com.rennerex.mediationsdk.sdk;

/**
 * The listener an adapter reports its rewarded video events to. The same events as
 * RewardedVideoManagerListener, without the RewardedVideoSmash that the manager adds.
 */
public interface RewardedVideoSmashListener {
}
