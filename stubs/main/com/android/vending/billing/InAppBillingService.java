// Stand-in for the Play Store's in-app billing service (com.android.vending.billing): an account that owns nothing and a purchase screen the user leaves unpaid, unless a test's own call says otherwise. It makes no key and signs nothing: it hands back the signature a test gave it, empty by default.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService {
    // Response codes, as the store gives them.
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_DEVELOPER_ERROR = 5;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    // Keys of the bundles and result intents the store hands back.
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    public static final String ITEM_TYPE_INAPP = "inapp";
    private static final int API_VERSION = 3;

    // The account's state lives in the stand-in's memory: what it owns by sku, whether the user pays on the purchase
    // screen, and the signature handed back with each purchase.
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static boolean userPays;
    private static String signature = "";

    /** Binds to the store's service (always installed here). */
    public static InAppBillingService connect(Context context) {
        return new InAppBillingService();
    }

    /** Test hook: the user pays on the purchase screen (true) or leaves it unpaid (false, the default). */
    public static void setUserPays(boolean pays) {
        userPays = pays;
    }

    /** Test hook: the account already owns sku (bought earlier, e.g. on another device). */
    public static void addPurchase(Context context, String sku) {
        own(newPurchase(context.getPackageName(), sku, ""));
    }

    /** Test hook: the signature handed back with each purchase. */
    public static void setSignature(String given) {
        signature = given;
    }

    /** Test hook: back to an account that owns nothing, a user who doesn't pay and no signature. */
    public static void reset() {
        owned.clear();
        userPays = false;
        signature = "";
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        if (apiVersion > API_VERSION || !ITEM_TYPE_INAPP.equals(type)) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        return RESULT_OK;
    }

    /** The purchases the account owns for the package, each as the store's JSON. */
    public Bundle getPurchases(int apiVersion, String packageName, String type) {
        Bundle bundle = new Bundle();
        int check = isBillingSupported(apiVersion, packageName, type);
        bundle.putInt(RESPONSE_CODE, check);
        if (check != RESULT_OK) {
            return bundle;
        }
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            if (packageName.equals(purchase.optString("packageName"))) {
                list.add(purchase.toString());
                signatures.add(signature);
            }
        }
        // No continuation token is ever given; the store pages long purchase lists with one.
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, list);
        bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return bundle;
    }

    /**
     * Opens the purchase screen for sku over the activity. Returns at once: ITEM_ALREADY_OWNED when
     * the account owns it, otherwise OK. When the screen closes (on the main looper) the activity
     * gets onActivityResult(requestCode, ...): RESULT_OK with the purchase when the user paid,
     * RESULT_CANCELED with USER_CANCELED when not.
     */
    public int launchPurchase(final Activity activity, final int requestCode, String packageName,
                              String sku, String type, String developerPayload) {
        int check = isBillingSupported(API_VERSION, packageName, type);
        if (check != RESULT_OK) {
            return check;
        }
        if (sku == null || sku.isEmpty()) {
            return RESULT_DEVELOPER_ERROR;
        }
        // Ownership here is keyed by sku alone, across packages; the store keeps each app's
        // purchases apart.
        if (owned.containsKey(sku)) {
            return RESULT_ITEM_ALREADY_OWNED;
        }
        final Intent data = new Intent();
        final int resultCode;
        if (userPays) {
            JSONObject purchase = newPurchase(packageName, sku, developerPayload);
            own(purchase);
            data.putExtra(RESPONSE_CODE, RESULT_OK);
            data.putExtra(INAPP_PURCHASE_DATA, purchase.toString());
            data.putExtra(INAPP_DATA_SIGNATURE, signature);
            resultCode = Activity.RESULT_OK;
        } else {
            data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
            resultCode = Activity.RESULT_CANCELED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, resultCode, data);
            }
        });
        return RESULT_OK;
    }

    /** Uses up an owned purchase, so it can be bought again. */
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return RESULT_DEVELOPER_ERROR;
        }
        for (Iterator<JSONObject> it = owned.values().iterator(); it.hasNext(); ) {
            JSONObject purchase = it.next();
            if (purchaseToken.equals(purchase.optString("purchaseToken"))
                    && packageName.equals(purchase.optString("packageName"))) {
                it.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private static JSONObject newPurchase(String packageName, String sku, String developerPayload) {
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "GPA." + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
            purchase.put("packageName", packageName);
            purchase.put("productId", sku);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("developerPayload", developerPayload == null ? "" : developerPayload);
            purchase.put("purchaseToken", UUID.randomUUID().toString());
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void own(JSONObject purchase) {
        owned.put(purchase.optString("productId"), purchase);
    }

    /** Hands the purchase screen's result to the activity, as the system does when it closes. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A destroyed activity gets no result here; the system delivers it to the activity
        // recreated in its place.
        if (activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not deliver the purchase result", e);
        }
    }
}
