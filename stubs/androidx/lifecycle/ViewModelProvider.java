// Stand-in for AndroidX Lifecycle's ViewModelProvider (AAR-only library): finds an owner's view
// model of a class in its store, or makes it with a Factory and keeps it there.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public class ViewModelProvider {
    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this(owner.getViewModelStore(), new Factory() {
        });
    }

    public ViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
        this(owner.getViewModelStore(), factory);
    }

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String name = modelClass.getCanonicalName();
        if (name == null) throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        return get(DEFAULT_KEY + ":" + name, modelClass);
    }

    public <T extends ViewModel> T get(String key, Class<T> modelClass) {
        ViewModel existing = store.get(key);
        if (modelClass.isInstance(existing)) return modelClass.cast(existing);
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }

    public interface Factory {
        /** Makes the view model with its no-argument constructor unless a factory does otherwise. */
        default <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }

        /** Makes the view model of a class, given the extras of the request. */
        default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            return create(modelClass);
        }
    }
}
