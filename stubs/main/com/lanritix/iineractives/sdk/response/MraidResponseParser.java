// Stand-in for InnerActive's MraidResponseParser (renamed com.lanritix.iineractives.sdk.response.MraidResponseParser): the MRAID response parser the MRAID kit creates.
package com.lanritix.iineractives.sdk.response;

public class MraidResponseParser implements ResponseParser {
}
