package androidx.lifecycle.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for AndroidX Lifecycle's CreationExtras (an AAR this build can't use): the extras a
 * view-model factory is handed, held in a map by key. The library keeps the map internal; here it
 * is public, because the project's copy of MutableCreationExtras fills it.
 */
public abstract class CreationExtras {
    public final Map<Key<?>, Object> map = new LinkedHashMap<>();

    /** The key of one extra, typed by its value. */
    public interface Key<T> {
    }

    /** Extras that hold nothing. */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
