package com.lanritix.iineractives.sdk.mraid;

/**
 * The purpose of this class is to be the base of the MRAID properties that are sent to the ad's
 * JavaScript, each as one "name: value" fragment of a JS object.
 */
public abstract class MraidProperty
{
	/** Builds this property's JS fragment, for example "viewable: true". */
	abstract String toJsString();
}
