/*
 * Adapts ValidationMessageHandler.b to a Consumer of map entries, passing each entry it receives
 * together with the map captured at construction.
 */
package com.networknt.schema;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class MapEntryConsumer implements Consumer<Map.Entry<String, Object>> {
    /**
     * Declared as Map but only assignable from the LinkedHashMap constructor parameter, so the
     * cast in accept cannot fail.
     */
    public final Map<String, Callable<ValidationMessage>> map;

    public MapEntryConsumer(final LinkedHashMap<String, Callable<ValidationMessage>> map) {
        this.map = map;
    }

    @Override
    public final void accept(final Map.Entry<String, Object> item) {
        // The same map is passed on every call, so whatever b does to it builds up across all
        // entries consumed.
        ValidationMessageHandler.b((LinkedHashMap<String, Callable<ValidationMessage>>) this.map, item);
    }
}
