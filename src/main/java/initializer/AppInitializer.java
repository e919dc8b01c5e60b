/*
 * Finds startup components listed in a metadata bundle and creates each one after its
 * dependencies, caching the results in a single process-wide instance. discoverComponents keeps
 * the metadata keys whose value matches a string resource and whose class implements the androidx
 * Initializer interface, then passes each class to initComponent. initComponent recurses
 * depth-first into dependencies before calling create, stores every result in components, and
 * shares a processing set across the recursion to detect cycles. The discovered and components
 * collections are plain hash collections with no locking of their own.
 */
package initializer;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import io.valmerix.InfraSoundRecorder.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {

    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashSet<Class<?>> discovered;
    public final HashMap<Class<?>, Object> components;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.components = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked locking for singleton
        if (instance == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance. The volatile field makes the finished instance
                // visible to other threads. Only the context from the first call is ever used.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    // Scans the metadata bundle, populates `discovered` and initializes the found components
    public final void discoverComponents(Bundle metaData) {
        // A metadata entry counts as a component only when its value equals this resource string;
        // its key is treated as a fully qualified class name.
        String component_value = context.getString(R.string.initializer_component);

        if (metaData != null) {
            try {
                HashSet<Class<?>> processing = new HashSet<>();

                // Load the classes of metadata keys which have the component value
                for (String key : metaData.keySet()) {
                    String value = metaData.getString(key, null);
                    if (component_value.equals(value)) {
                        // A key whose class cannot be loaded ends discovery with a
                        // StartupException, even if earlier classes were already added to
                        // discovered.
                        Class<?> loaderClass = Class.forName(key);
                        // Ensure only classes implementing Component are added
                        if (Initializer.class.isAssignableFrom(loaderClass)) {
                            discovered.add(loaderClass);
                        }
                    }
                }
                // One processing set serves every root class. It is empty again after each
                // successful initComponent call, because each class is removed once its create
                // returns.
                for (Class<?> loaderClass : discovered) {
                    initComponent(loaderClass, processing);
                }

            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    // components map is used for caching
    @SuppressWarnings("unchecked")
    public final Object initComponent(
            Class<?> componentClass,
            HashSet<Class<?>> processing
    ) {
        if (androidx.tracing.Trace.isEnabled()) {
            String name = componentClass.getSimpleName();
            Trace.beginSection(name);
        }
        try {
            // Cycle detection using currently processing set
            if (processing.contains(componentClass)) {
                throw new IllegalStateException(
                        "Cannot initialize " + componentClass.getName() + ". Cycle detected."
                );
            }

            if (!components.containsKey(componentClass)) {
                processing.add(componentClass);

                try {
                    // Instantiate a new loader object
                    Constructor<?> cons = componentClass.getDeclaredConstructor();
                    // Each component class needs a no-argument constructor; any reflection failure
                    // is wrapped as a StartupException below.
                    Initializer component = (Initializer) cons.newInstance();

                    // Retrieve loader dependencies
                    List<Class<? extends Initializer>> deps = component.dependencies();
                    // Dependencies are created before this component's create runs, so their
                    // values are already in components. Dependencies that are already cached are
                    // skipped.
                    if (!deps.isEmpty()) {
                        for (Class<?> depClass : deps) {
                            if (!components.containsKey(depClass)) {
                                initComponent(depClass, processing);
                            }
                        }
                    }

                    // Initialise the component passing the application Context
                    var component_value = component.create(context);
                    // Remove from progress set
                    processing.remove(componentClass);
                    // Add as entry to the map
                    components.put(componentClass, component_value);

                    return component_value;
                } catch (Throwable e) {
                    // Any failure, whether a nested cycle error or an exception from create,
                    // caches nothing for this class and leaves it in processing.
                    throw new StartupException(e);
                }
            } else {
                // Cached path: the value from the first create is reused. containsKey is used, so
                // a null result is also cached.
                Object value = components.get(componentClass);
                return value;
            }
        } finally {
            Trace.endSection();
        }

    }

}
