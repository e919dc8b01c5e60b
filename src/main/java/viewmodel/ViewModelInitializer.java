package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.y_2;

import v4.l_2;

/**
 * Pairs a view model class with the function that creates it.
 */
public final class ViewModelInitializer<T extends ViewModel> {

    public final l_2<CreationExtras, T> initializer;

    public final Class<T> viewModelClass;

    public ViewModelInitializer(Class cls) {
        y_2 defaultInitializer = y_2.b;
        this.viewModelClass = cls;
        // Every class gets the same default initializer. The cast is unchecked, so the result's
        // type is only checked by the factory's instanceof.
        this.initializer = (l_2<CreationExtras, T>) (l_2) defaultInitializer;
    }
}
