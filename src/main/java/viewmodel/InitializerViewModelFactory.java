/*
 * ViewModelProvider factory that builds a ViewModel by scanning its fixed array of
 * ViewModelInitializer entries for the requested class and invoking their creation functions with
 * the given extras. When nothing matches or the result is not a ViewModel, creation fails with
 * IllegalArgumentException naming the class.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls, CreationExtras mutableCreationExtras) {
        ViewModel viewModel = null;
        // every initializer for the class is run; the last one decides the result
        for (ViewModelInitializer viewModelInitializer : this.initializers) {
            // Classes are compared by equality, so an initializer registered for a superclass does
            // not match a subclass request.
            if (Intrinsics.areEqual(viewModelInitializer.viewModelClass, cls)) {
                Object created = viewModelInitializer.initializer.invoke(mutableCreationExtras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    // A non-ViewModel result wipes out any earlier match.
                    viewModel = null;
                }
            }
        }
        // Example: with two matching initializers where the first returns a ViewModel and the
        // second returns something else, viewModel ends null and the call throws.
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }
}
