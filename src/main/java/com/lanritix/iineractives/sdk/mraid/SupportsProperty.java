package com.lanritix.iineractives.sdk.mraid;

/** 
* The purpose of this class is to describe the list of features supported by the MRAID viewer:
* sms, tel, calendar, storePicture and inlineVideo.
*/ 
public final class SupportsProperty extends MraidProperty 
{
	public boolean sms;
	public boolean tel;
	public boolean calendar;
	public boolean storePicture;
	public boolean inlineVideo;

	@Override
	final String toJsString() 
	{
		// Every flag is false until set. For example, with only tel set the string becomes
		// "supports: {sms: false, tel: true, calendar: false, ...}".
		return	"supports: {" +
						"sms: " + String.valueOf(sms) +
						", tel: " + String.valueOf(tel) +
						", calendar: " + String.valueOf(calendar) + 
						", storePicture: " + String.valueOf(storePicture) +
						", inlineVideo: " + String.valueOf(inlineVideo) +
				"}";
	}
}
