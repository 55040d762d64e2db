// Stand-in for InnerActive's AdContentNotifier (renamed com.lanritix.iineractives.sdk.interfaces.AdContentNotifier): an ad content notifier, named as a type by the MRAID kit.
package com.lanritix.iineractives.sdk.interfaces;

public interface AdContentNotifier {
}
