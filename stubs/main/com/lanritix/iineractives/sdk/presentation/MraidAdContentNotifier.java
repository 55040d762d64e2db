// Stand-in for InnerActive's MraidAdContentNotifier (renamed com.lanritix.iineractives.sdk.presentation.MraidAdContentNotifier): the MRAID content notifier the MRAID kit creates.
package com.lanritix.iineractives.sdk.presentation;

import com.lanritix.iineractives.sdk.interfaces.AdContentNotifier;

public class MraidAdContentNotifier implements AdContentNotifier {
}
