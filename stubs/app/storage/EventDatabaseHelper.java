package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the SQLite schema manager of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it: opens the event
 * database and brings its schema up to the asked version, one migration a step.
 */
public final class EventDatabaseHelper extends SQLiteOpenHelper {
    /** Step i takes the schema from version i to version i + 1. */
    public static final Migration[] MIGRATIONS = {
            database -> database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, payload BLOB NOT NULL)"),
            new EventPayloadMigration(),
    };

    public EventDatabaseHelper(int version, Context context, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        onUpgrade(database, 0, MIGRATIONS.length);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion; version++) {
            MIGRATIONS[version].migrate(database);
        }
    }

    public interface Migration {
        void migrate(SQLiteDatabase database);
    }
}
