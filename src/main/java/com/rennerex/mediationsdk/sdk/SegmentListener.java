/*
 * Callback interface with one method that receives a segment name as a string.
 */
package com.rennerex.mediationsdk.sdk;

public interface SegmentListener {
    void onSegmentReceived(String segmentName);
}
