// Stand-in for MoPub's MoPubReward (renamed com.moupob.common.MoPubReward): the label and amount a finished rewarded video grants.
package com.moupob.common;

public class MoPubReward {
    private final String label;
    private final int amount;

    private MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(label, amount);
    }

    /**
     * No getAmount or isSuccessful, unlike MoPub's class.
     */
    public String getLabel() {
        return label;
    }
}
