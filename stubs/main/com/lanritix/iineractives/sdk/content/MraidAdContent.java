// Stand-in for InnerActive's MraidAdContent (renamed com.lanritix.iineractives.sdk.content.MraidAdContent): the content of a loaded MRAID ad, which the MRAID kit tests spots for.
package com.lanritix.iineractives.sdk.content;

public class MraidAdContent {
}
