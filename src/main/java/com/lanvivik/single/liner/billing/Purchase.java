/*
 * Parses one purchase's JSON text from the store into fixed fields and keeps the raw text for
 * toString. A missing productId throws JSONException; the other fields become "" when absent.
 */
package com.lanvivik.single.liner.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store describes it in JSON.
 */
public class Purchase {
    private final String sku;
    private final String payload;
    private final String orderId;
    private final String token;
    private final String json;

    Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.json = json;
        sku = o.getString("productId");
        payload = o.optString("developerPayload");
        orderId = o.optString("orderId");
        token = o.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Package-private: BillingHelper.consumeAsync sends this token to the store to consume the
     * purchase.
     */
    String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase: " + json;
    }
}
