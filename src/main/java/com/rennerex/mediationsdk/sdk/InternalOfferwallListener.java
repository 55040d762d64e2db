package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * This interface includes the callback function
 * for the listeners with new methods for internal use cases.
 */
public interface InternalOfferwallListener extends OfferwallListener {

    /**
     * Overload of onOfferwallAvailable that also passes an IronSourceError with the availability
     * flag.
     */
    void onOfferwallAvailable(boolean isAvailable, IronSourceError ironSourceError);
}
