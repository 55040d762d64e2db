// Stand-in for IronSource's BannerSmash (renamed com.rennerex.mediationsdk.BannerSmash), a banner ad source: only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk;

public class BannerSmash {
}
