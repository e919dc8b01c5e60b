package androidx.startup;

import android.content.Context;

import java.util.List;

/** Stand-in for androidx.startup's Initializer (an AAR this build can't use): a component built at start with its dependencies first. */
public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
