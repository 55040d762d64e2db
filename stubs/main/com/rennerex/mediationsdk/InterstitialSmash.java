// Stand-in for IronSource's InterstitialSmash (renamed com.rennerex.mediationsdk.InterstitialSmash), an interstitial ad source: only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk;

public class InterstitialSmash {
}
