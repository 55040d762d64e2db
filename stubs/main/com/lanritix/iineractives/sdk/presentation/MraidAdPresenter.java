// Stand-in for InnerActive's MraidAdPresenter (renamed com.lanritix.iineractives.sdk.presentation.MraidAdPresenter): the MRAID ad presenter the MRAID kit creates.
package com.lanritix.iineractives.sdk.presentation;

import com.lanritix.iineractives.sdk.interfaces.AdPresenter;

public class MraidAdPresenter implements AdPresenter {
}
