/*
 * Firebase component factory whose create ignores the container and returns
 * ExecutorsRegistrar.SCHEDULED_EXECUTOR.get(). Two static helpers sit beside it: concat joins
 * prefix, value and suffix, appending a null value as "null", and mapOf returns a new one-entry
 * HashMap.
 */
package app.drawing;

import androidx.fragment.app.Fragment;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import registry.Registration;

import java.util.HashMap;

public final class ScheduledExecutorProvider implements ComponentFactory {
  public static String concat(String prefix, Fragment value, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  public static HashMap mapOf(Class type, Registration registration) {
    HashMap map = new HashMap<>();
    map.put(type, registration);
    return map;
  }

  @Override
  public Object create(ComponentContainer container) {
    return ExecutorsRegistrar.SCHEDULED_EXECUTOR.get();
  }
}
