package com.rennerex.mediationsdk.sdk;

import com.rennerex.mediationsdk.logger.IronSourceError;

/**
 * Public offerwall callbacks. getOfferwallCredits returns nothing; its result arrives through
 * onOfferwallAdCredited or onGetOfferwallCreditsFailed. For example, credits 5 with totalCredits
 * 20 means 5 new since the last call and 20 not yet credited. onOfferwallAdCredited is the only
 * callback here that returns a value.
 */
public interface OfferwallListener {


    /**
     * Called after the offerwall has been successfully opened
     */
    public void onOfferwallOpened();

    /**
     * Called after an offerwall ad is available to be shown
     */
    public void onOfferwallAvailable(boolean isAvailable);

    /**
     * Called after the offerwall has been closed
     */
    public void onOfferwallClosed();


    /**
     * Called after the show offerwall has failed to show
     * @param ironSourceError instance of IronSourceError describing the error.
     */
    public void onOfferwallShowFailed(IronSourceError ironSourceError);

    /**
     * Called with credit information each time the user completes an offer.
     * Give the user the corresponding amount of virtual currency.
     * The event will be invoked for each credit made by the user. if you (the developer) wish to limit the events
     * according to credits increase total Credit Flag to true when you register to the event.
     *
     * @param credits       - number of credits since last event was invoked
     * @param totalCredits  - total number of credits that were not yet credited to the user.
     * @param totalCreditsFlag true if you wish this function to be invoked with the latest total credits but only once. Otherwise the function
     *            is invoked for each credit event.
     *
     * @return boolean - true if credit was received successfully false otherwise.
     */
    public boolean onOfferwallAdCredited(final int credits, int totalCredits, final boolean totalCreditsFlag);

    /**
     * Called when there is an error when checking offerwall's credit status.
     *
     * @param error - contains the error details
     */
    public void onGetOfferwallCreditsFailed(final IronSourceError error);

}
