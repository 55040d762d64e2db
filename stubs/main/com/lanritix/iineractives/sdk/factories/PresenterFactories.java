// Stand-in for InnerActive's PresenterFactories (renamed com.lanritix.iineractives.sdk.factories.PresenterFactories): the registry of ad presenter factories.
package com.lanritix.iineractives.sdk.factories;

import com.lanritix.iineractives.sdk.external.InneractiveAdSpot;
import com.lanritix.iineractives.sdk.interfaces.AdPresenter;

import java.util.ArrayList;
import java.util.List;

public final class PresenterFactories {

    public interface Factory {
        boolean isSupported(InneractiveAdSpot spot);

        AdPresenter createPresenter(InneractiveAdSpot spot);
    }

    public static final class Registry {
        public static final Registry instance = new Registry();

        private final List<Factory> factories = new ArrayList<>();

        public synchronized void register(Factory factory) {
            factories.add(factory);
        }

        /** The factories in the order they were registered. */
        public synchronized List<Factory> getFactories() {
            return new ArrayList<>(factories);
        }
    }
}
