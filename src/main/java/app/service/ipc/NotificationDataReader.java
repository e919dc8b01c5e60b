/*
 * Task continuation that reads the notification_data Intent from the task's Bundle result. It
 * wraps the Intent in an IntentParcelable, or returns null when the bundle has none.
 */
package app.service.ipc;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;

import com.google.android.gms.tasks.Task;

public final class NotificationDataReader implements Continuation {
    public static final NotificationDataReader INSTANCE = new NotificationDataReader();

    @Override
    public Object then(Task source) {
        Intent intent = ((Bundle) source.getResult()).getParcelable("notification_data");

        return intent != null ? new IntentParcelable(intent) : null;
    }
}
