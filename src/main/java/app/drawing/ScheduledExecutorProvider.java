package app.drawing;

import androidx.fragment.app.k_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.InstanceContainer;
import components.InstanceFactory;
import registry.Registration;

import java.util.HashMap;

public final class ScheduledExecutorProvider implements InstanceFactory {
  public static String concat(String prefix, k_2 value, String suffix) {
    // append(Object) goes through String.valueOf, so a null value appears as "null".
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  /**
   * Returns a new mutable map holding the single type-to-registration entry.
   */
  public static HashMap mapOf(Class type, Registration registration) {
    HashMap map = new HashMap<>();
    map.put(type, registration);
    return map;
  }

  @Override
  public Object create(InstanceContainer container) {
    // The container argument is not read; the value comes from ExecutorsRegistrar.c.
    return ExecutorsRegistrar.c.get();
  }
}
