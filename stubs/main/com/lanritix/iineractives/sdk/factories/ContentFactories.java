// Stand-in for InnerActive's ContentFactories (renamed com.lanritix.iineractives.sdk.factories.ContentFactories): the registry of content loaders and parsers per returned ad type.
package com.lanritix.iineractives.sdk.factories;

import com.lanritix.iineractives.sdk.interfaces.ContentLoader;
import com.lanritix.iineractives.sdk.response.ResponseParser;
import com.lanritix.iineractives.sdk.response.ReturnedAdType;

import java.util.EnumMap;
import java.util.Map;

public final class ContentFactories {

    public interface Factory {
        ContentLoader createContentLoader();

        ResponseParser createResponseParser();
    }

    public static final class Registry {
        public static final Registry instance = new Registry();

        private final Map<ReturnedAdType, Factory> factories = new EnumMap<>(ReturnedAdType.class);

        /** A later registration for the same type replaces the earlier one. */
        public synchronized void register(ReturnedAdType type, Factory factory) {
            factories.put(type, factory);
        }

        /** The factory registered for the type, or null. */
        public synchronized Factory get(ReturnedAdType type) {
            return factories.get(type);
        }
    }
}
