// Stand-in for InnerActive's InneractiveAdSpot (renamed com.lanritix.iineractives.sdk.external.InneractiveAdSpot): an ad spot, which the MRAID kit asks whether it is ready and what content it holds.
package com.lanritix.iineractives.sdk.external;

public interface InneractiveAdSpot {
    boolean isReady();

    /** The loaded ad's content, or null when none is loaded. */
    Object getAdContent();
}
