package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/*
 * Stand-in for AndroidX Lifecycle's ViewModelProvider (an AAR this build can't use): here only
 * its Factory, which the library's initializer factory implements.
 */
public class ViewModelProvider {

    /** Creates the view model of a class, given the extras of the request. */
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras);
    }
}
