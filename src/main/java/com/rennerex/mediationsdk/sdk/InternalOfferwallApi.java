package com.rennerex.mediationsdk.sdk;

/**
 * Extends OfferwallApi with a setter for a listener whose availability callback also carries an
 * IronSourceError.
 */
public interface InternalOfferwallApi extends OfferwallApi {
    public void setInternalOfferwallListener(InternalOfferwallListener internalOfferwallListener);
}
