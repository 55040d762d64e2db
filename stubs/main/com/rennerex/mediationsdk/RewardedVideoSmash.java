// Stand-in for IronSource's RewardedVideoSmash (renamed com.rennerex.mediationsdk.RewardedVideoSmash), a rewarded video ad source: only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk;

public class RewardedVideoSmash {
}
