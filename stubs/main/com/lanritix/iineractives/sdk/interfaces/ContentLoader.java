// Stand-in for InnerActive's ContentLoader (renamed com.lanritix.iineractives.sdk.interfaces.ContentLoader): an ad content loader, named as a type by the MRAID kit.
package com.lanritix.iineractives.sdk.interfaces;

public interface ContentLoader {
}
