package app.storage;

import javax.inject.Provider;

/**
 * Stand-in for the provider of the event database's schema version in Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it: the
 * version every migration leads to.
 */
public final class SchemaVersionProvider implements Provider<Integer> {
    @Override
    public Integer get() {
        return EventDatabaseHelper.MIGRATIONS.length;
    }

    public static final class Holder {
        public static final SchemaVersionProvider INSTANCE = new SchemaVersionProvider();
    }
}
