/*
 * Holds one segment's name, id and custom-segment JSON, set once by the constructor and only read
 * back through getters, since there are no setters.
 */
package com.rennerex.mediationsdk.model;

import org.json.JSONObject;

public class ServerSegmetData {

    private String mSegmentName;
    private String mSegmentId;
    /**
     * The constructor stores the caller's JSONObject reference and the getter returns that same
     * object, so no copy is made.
     */
    private JSONObject mCustomSegments;

    public ServerSegmetData(String segmentName, String segmentId, JSONObject customSegments){
        mSegmentName = segmentName;
        mSegmentId = segmentId;
        mCustomSegments = customSegments;
    }

    public String getSegmentName(){
        return mSegmentName;
    }

    public String getSegmentId(){
        return mSegmentId;
    }

    public JSONObject getCustomSegments(){
        return mCustomSegments;
    }
}
