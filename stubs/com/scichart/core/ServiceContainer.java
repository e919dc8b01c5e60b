// Stand-in for the chart library's com.scichart.core.ServiceContainer (commercial AAR): services
// registered by type.
package com.scichart.core;

import java.util.HashMap;

public class ServiceContainer implements IServiceContainer {

    private final HashMap<Class<?>, Object> services = new HashMap<>();

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public void clear() {
        services.clear();
    }
}
