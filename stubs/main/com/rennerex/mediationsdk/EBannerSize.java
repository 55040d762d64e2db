// Stand-in for IronSource's EBannerSize (renamed com.rennerex.mediationsdk.EBannerSize), a banner size: only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk;

public class EBannerSize {
}
