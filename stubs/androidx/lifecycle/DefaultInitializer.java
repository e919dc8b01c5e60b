package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

/*
 * Stand-in for the initializer function object that AndroidX Lifecycle (an AAR this build can't
 * use) gives a ViewModelInitializer built from its class alone; the library's name for it is lost
 * to obfuscation. It makes no view model, so a factory asked for a class that only it serves
 * reports that no initializer is set.
 */
public final class DefaultInitializer implements Function1<CreationExtras, ViewModel> {
    public static final DefaultInitializer INSTANCE = new DefaultInitializer();

    @Override
    public ViewModel invoke(CreationExtras extras) {
        return null;
    }
}
