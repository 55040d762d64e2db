// Stand-in for IronSource's RewardedVideoSmashListener (renamed com.rennerex.mediationsdk.sdk.RewardedVideoSmashListener), the listener an adapter reports its rewarded video events to: only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk.sdk;

public interface RewardedVideoSmashListener {
}
