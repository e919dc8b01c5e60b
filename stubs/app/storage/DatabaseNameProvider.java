package app.storage;

import javax.inject.Provider;

/**
 * Stand-in for the provider of the event database's name in Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public final class DatabaseNameProvider implements Provider<String> {
    @Override
    public String get() {
        return "transport_events.db";
    }

    public static final class Holder {
        public static final DatabaseNameProvider INSTANCE = new DatabaseNameProvider();
    }
}
