package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import w4.h_2;

/**
 * Finds a view model by running every initializer whose class matches the requested one; with no
 * match it throws rather than return null.
 */
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        h_2.e("initializers", initializers);
        // The varargs array is stored as given; an empty array makes every request throw.
        this.initializers = initializers;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel b(Class cls, MutableCreationExtras mutableCreationExtras) {
        ViewModel viewModel = null;
        // every initializer for the class is run; the last one decides the result
        for (ViewModelInitializer viewModelInitializer : this.initializers) {
            if (h_2.a(viewModelInitializer.viewModelClass, cls)) {
                Object created = viewModelInitializer.initializer.g(mutableCreationExtras);
                // A later match yielding a non-ViewModel clears an earlier result, so the request
                // then throws.
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    viewModel = null;
                }
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }
}
