/*
 * Pairs a ViewModel class with the function that creates it from CreationExtras; this constructor
 * always uses the shared DefaultInitializer instance as that function.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.DefaultInitializer;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer<T extends ViewModel> {

    public final Function1<CreationExtras, T> initializer;

    public final Class<T> viewModelClass;

    public ViewModelInitializer(Class cls) {
        DefaultInitializer defaultInitializer = DefaultInitializer.INSTANCE;
        // InitializerViewModelFactory matches requests against this class by equality.
        this.viewModelClass = cls;
        this.initializer = (Function1<CreationExtras, T>) (Function1) defaultInitializer;
    }
}
