package io.valmerix.InfraSoundRecorder;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's singleton and the default bus (with earlier tests' activities and services on it)
 * outlive a test's Application in Robolectric's class loader: each test starts without them.
 */
final class FreshApp {

    static void reset() throws ReflectiveOperationException {
        for (Field single : new Field[]{AppSettings.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
    }
}
