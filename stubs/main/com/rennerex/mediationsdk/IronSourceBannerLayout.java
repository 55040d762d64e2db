// Stand-in for IronSource's IronSourceBannerLayout (renamed com.rennerex.mediationsdk.IronSourceBannerLayout), the banner view: only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk;

public class IronSourceBannerLayout {
}
