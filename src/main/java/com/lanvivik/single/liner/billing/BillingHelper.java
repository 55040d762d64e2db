package com.lanvivik.single.liner.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * The game's client of the store's in-app billing service. Every answer reaches its listener on
 * the main looper. One purchase flow runs at a time; its result comes back through the activity's
 * onActivityResult, which hands it to handleActivityResult.
 */
public class BillingHelper {
    /**
     * Sent with the support check, the inventory query and the consume, but not with the purchase
     * launch.
     */
    private static final int API_VERSION = 3;
    private static final String TAG = "BillingHelper";

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    /**
     * The purchase comes first here, unlike in PurchaseListener.
     */
    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    /** True once the store said billing works for this app. */
    public boolean setupDone;

    private final Context context;
    // The app's licence key from the store console: each purchase the store hands back must carry its signature.
    private final String base64Key;
    /**
     * All store calls and listener callbacks run on the main looper. Posting from the main thread
     * runs them on a later loop turn, not inside the caller.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private InAppBillingService service;

    // The purchase flow waiting for its activity result.
    private PurchaseListener purchaseListener;
    /**
     * The request code only means something while purchaseListener is set.
     */
    private int purchaseRequestCode;
    private String purchaseSku;

    public BillingHelper(Context context, String base64Key) {
        // The application context is kept so that the helper never holds an activity. If there is
        // none, the given context is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.base64Key = base64Key;
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    /** Connects to the store and asks whether it sells in-app items to this app. */
    public void startSetup(final SetupListener listener) {
        // After a successful setup, a second call throws. After a failed one, setupDone stays
        // false and setup may be tried again.
        if (setupDone) {
            throw new IllegalStateException("Billing is already set up.");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                // The connection and the support check run in the posted task, so setupDone is
                // still false when startSetup returns.
                service = InAppBillingService.connect(context);
                if (service == null) {
                    result = new BillingResult(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
                } else {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(),
                            InAppBillingService.ITEM_TYPE_INAPP);
                    setupDone = response == InAppBillingService.RESULT_OK;
                    result = new BillingResult(response, setupDone ? "Setup successful." : "Error checking for billing support.");
                }
                log("Setup finished: " + result);
                if (listener != null) {
                    listener.onSetupFinished(result);
                }
            }
        });
    }

    /** Reads what the account owns. */
    public void queryInventoryAsync(final InventoryListener listener) {
        // Throws at once, on the caller's thread, when setup hasn't succeeded.
        checkSetup("queryInventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                BillingResult result;
                Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(),
                        InAppBillingService.ITEM_TYPE_INAPP);
                // An answer without a response code counts as RESULT_ERROR.
                int response = owned.getInt(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_ERROR);
                ArrayList<String> list = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                if (response != InAppBillingService.RESULT_OK) {
                    result = new BillingResult(response, "Error refreshing inventory.");
                } else if (list == null) {
                    result = new BillingResult(InAppBillingService.RESULT_ERROR, "Bad inventory response.");
                } else {
                    result = new BillingResult(response, "Inventory refresh successful.");
                    try {
                        // Signatures pair with purchase data by index. A missing or shorter
                        // signature list leaves the unpaired purchases with null, which fails
                        // verification.
                        for (int i = 0; i < list.size(); i++) {
                            // A purchase whose signature doesn't verify is left out.
                            if (verify(list.get(i), signatures == null || i >= signatures.size() ? null : signatures.get(i))) {
                                inventory.add(new Purchase(list.get(i)));
                            } else {
                                log("Purchase signature verification failed: " + list.get(i));
                            }
                        }
                    } catch (JSONException e) {
                        // Purchases added before the bad entry stay in the inventory handed to the
                        // listener.
                        result = new BillingResult(InAppBillingService.RESULT_ERROR, "Bad purchase data: " + e.getMessage());
                    }
                }
                log("Inventory: " + result);
                if (listener != null) {
                    // The listener always gets an inventory, even on error.
                    listener.onQueryInventoryFinished(result, inventory);
                }
            }
        });
    }

    /**
     * Opens the store's purchase screen for sku. When the store refuses at once (e.g. the item
     * is already owned) the listener hears it now; otherwise it hears the result from
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseListener listener, String payload) {
        checkSetup("launchPurchaseFlow");
        // Only one flow may wait for its result. Another launch throws until handleActivityResult
        // or endAsyncOperation clears the first.
        if (purchaseListener != null) {
            throw new IllegalStateException("A purchase flow for " + purchaseSku + " is in progress.");
        }
        int response = service.launchPurchase(activity, requestCode, context.getPackageName(), sku,
                InAppBillingService.ITEM_TYPE_INAPP, payload);
        // A refusal is reported synchronously, with no purchase, and leaves no flow pending.
        if (response != InAppBillingService.RESULT_OK) {
            BillingResult result = new BillingResult(response, "Unable to buy item " + sku + ".");
            log("Purchase flow refused: " + result);
            if (listener != null) {
                listener.onPurchaseFinished(result, null);
            }
            return;
        }
        // Recorded only after the store accepts the launch, so a refusal never blocks the next
        // flow.
        purchaseListener = listener;
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
    }

    /**
     * Takes the result of the purchase screen. Returns true when it belonged to the running
     * purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no flow waiting, are left to the caller.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        String sku = purchaseSku;
        // The flow is cleared before the listener runs, so the listener may start the next
        // purchase.
        endAsyncOperation();

        BillingResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new BillingResult(InAppBillingService.RESULT_ERROR, "Null data in purchase result.");
        } else {
            // An absent response extra counts as RESULT_OK, which leaves the activity's resultCode
            // to decide.
            int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
            String json = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
            if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK) {
                try {
                    purchase = json == null ? null : new Purchase(json);
                } catch (JSONException e) {
                    purchase = null;
                }
                // Unreadable JSON, or a purchase of a different sku from the one launched, gives
                // no purchase.
                if (purchase == null || !purchase.getSku().equals(sku)) {
                    purchase = null;
                    result = new BillingResult(InAppBillingService.RESULT_ERROR, "Bad purchase data for " + sku + ".");
                } else if (!verify(json, data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE))) {
                    purchase = null;
                    result = new BillingResult(InAppBillingService.RESULT_ERROR, "Signature verification failed for " + sku + ".");
                } else {
                    result = new BillingResult(response, "Success.");
                }
            } else if (resultCode == Activity.RESULT_CANCELED || response == InAppBillingService.RESULT_USER_CANCELED) {
                result = new BillingResult(InAppBillingService.RESULT_USER_CANCELED, "User canceled.");
            } else {
                // A failure the store labelled OK is reported as RESULT_ERROR, so isSuccess is
                // never true on this path.
                result = new BillingResult(response == InAppBillingService.RESULT_OK ? InAppBillingService.RESULT_ERROR : response,
                        "Problem purchasing item.");
            }
        }
        log("Purchase result: " + result);
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    /** Uses up a bought item so it can be bought again. */
    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) {
        checkSetup("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The store consumes the purchase by its token alone. purchase must not be null.
                int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                BillingResult result = new BillingResult(response,
                        response == InAppBillingService.RESULT_OK ? "Successful consume of sku " + purchase.getSku()
                                : "Error consuming sku " + purchase.getSku());
                log("Consume: " + result);
                if (listener != null) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        });
    }

    /** Drops the purchase flow still waiting for its result, so a new one can start. */
    public void endAsyncOperation() {
        // purchaseRequestCode is left as it is. With no listener set, handleActivityResult ignores
        // every code, so a result arriving later is dropped.
        purchaseListener = null;
        purchaseSku = null;
    }

    /**
     * Whether signature is the store's signature of json (SHA1withRSA) under the licence key, an RSA public key in
     * base64 of its X.509 form. A key or signature that can't be read verifies nothing.
     */
    private boolean verify(String json, String signature) {
        // The key is decoded again on every call. Any failure, including a null json or signature,
        // returns false instead of throwing.
        try {
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT))));
            // The signature covers the exact UTF-8 bytes the store sent, so the received string
            // must be passed, not one built again from parsed JSON.
            check.update(json.getBytes("UTF-8"));
            return check.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private void checkSetup(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up; can't " + operation + ".");
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
