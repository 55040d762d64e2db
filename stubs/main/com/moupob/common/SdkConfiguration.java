// Stand-in for MoPub's SdkConfiguration (renamed com.moupob.common.SdkConfiguration): holds the ad unit and the networks to initialise.
package com.moupob.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdkConfiguration {
    private final String adUnitId;
    private final List<String> networksToInit;

    private SdkConfiguration(String adUnitId, List<String> networksToInit) {
        this.adUnitId = adUnitId;
        this.networksToInit = networksToInit;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;
        private final List<String> networksToInit = new ArrayList<>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withNetworksToInit(List<String> networks) {
            if (networks != null) {
                networksToInit.addAll(networks);
            }
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, Collections.unmodifiableList(new ArrayList<>(networksToInit)));
        }
    }
}
