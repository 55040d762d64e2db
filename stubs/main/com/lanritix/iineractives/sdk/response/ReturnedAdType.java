// Stand-in for InnerActive's ReturnedAdType (renamed com.lanritix.iineractives.sdk.response.ReturnedAdType): the ad types a server response can hold (the two the MRAID kit registers).
package com.lanritix.iineractives.sdk.response;

public enum ReturnedAdType {
    RETURNED_ADTYPE_HTML,
    RETURNED_ADTYPE_MRAID
}
