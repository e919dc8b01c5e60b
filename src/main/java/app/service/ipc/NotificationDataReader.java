package app.service.ipc;

import android.content.Intent;
import android.os.Bundle;

import tasks.Extractor;

import tasks.Source;

public final class NotificationDataReader implements Extractor {
    public static final NotificationDataReader INSTANCE = new NotificationDataReader();

    @Override
    public Object extract(Source source) {
        // Throws ClassCastException unless the source data is a Bundle. If the key is absent, the
        // result is null.
        Intent intent = ((Bundle) source.getData()).getParcelable("notification_data");

        return intent != null ? new IntentParcelable(intent) : null;
    }
}
