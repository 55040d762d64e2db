// Stand-in for InnerActive's MraidContentLoader (renamed com.lanritix.iineractives.sdk.content.MraidContentLoader): the MRAID content loader the MRAID kit creates.
package com.lanritix.iineractives.sdk.content;

import com.lanritix.iineractives.sdk.interfaces.ContentLoader;

public class MraidContentLoader implements ContentLoader {
}
