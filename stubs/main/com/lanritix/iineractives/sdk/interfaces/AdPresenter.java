// Stand-in for InnerActive's AdPresenter (renamed com.lanritix.iineractives.sdk.interfaces.AdPresenter): an ad presenter, named as a type by the MRAID kit.
package com.lanritix.iineractives.sdk.interfaces;

public interface AdPresenter {
}
