/*
 * Provider that builds a new EventDatabaseHelper on each get call from a context, a database name
 * and a schema version, each taken from its own provider. The context provider is injected, while
 * the name and version come from the singleton holders of their provider classes.
 */
package app.storage;

import android.content.Context;

import app.context.ContextProvider;
import javax.inject.Provider;

public final class EventStoreProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;
    public final Provider<Integer> versionProvider;

    public EventStoreProvider(ContextProvider contextSource) {
        super();
        DatabaseNameProvider nameSource = DatabaseNameProvider.Holder.INSTANCE;
        SchemaVersionProvider versionSource = SchemaVersionProvider.Holder.INSTANCE;
        this.contextProvider = contextSource;
        this.nameProvider = nameSource;
        this.versionProvider = versionSource;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        String name = this.nameProvider.get();
        // Unboxing with intValue means a null version from the provider throws here.
        int version = this.versionProvider.get().intValue();
        return new EventDatabaseHelper(version, context, name);
    }
}
