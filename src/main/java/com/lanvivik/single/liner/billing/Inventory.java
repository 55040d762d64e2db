package com.lanvivik.single.liner.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * What the account owns, as read at an inventory query.
 */
public class Inventory {
    private final List<Purchase> purchases = new ArrayList<>();

    void add(Purchase purchase) {
        purchases.add(purchase);
    }

    public List<Purchase> getPurchases() {
        // Returns a copy on each call, so caller changes never reach the inventory.
        return new ArrayList<>(purchases);
    }
}
