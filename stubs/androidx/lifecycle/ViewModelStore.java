// Stand-in for AndroidX Lifecycle's ViewModelStore (AAR-only library): the view models of one owner.
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> map = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel old = map.put(key, viewModel);
        if (old != null) old.clear();
    }

    public final ViewModel get(String key) {
        return map.get(key);
    }

    public final void clear() {
        for (ViewModel vm : map.values()) vm.clear();
        map.clear();
    }
}
