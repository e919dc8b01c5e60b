/*
 * Schema migration that adds a payload_encoding text column to the events table; existing rows
 * hold NULL there.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class EventPayloadMigration implements EventDatabaseHelper.Migration {
    @Override
    public final void migrate(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
