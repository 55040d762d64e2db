// Stand-in for InnerActive's ResponseParser (renamed com.lanritix.iineractives.sdk.response.ResponseParser): an ad response parser, named as a type by the MRAID kit.
package com.lanritix.iineractives.sdk.response;

public interface ResponseParser {
}
