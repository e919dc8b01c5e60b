/*
 * Receives Firebase Cloud Messaging traffic. Every message logs its sender and any data payload.
 * Only a message with a notification part goes further: it is shown as a system notification that
 * brings MainActivity forward, and its title and body are posted to the default EventBus as an
 * EventMessage of type "fireMsg". onNewToken stores each refreshed registration token in the
 * default SharedPreferences.
 */
package io.valmerix.InfraSoundRecorder;

import java.util.Map;
import com.google.firebase.messaging.RemoteMessage;
import org.greenrobot.eventbus.EventBus;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.preference.PreferenceManager;

import app.device.AppLogger;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MessagingService extends FirebaseMessagingService {

    private static final String NOTI_TAG = "NOTI";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLogger.log(NOTI_TAG, "from: " + remoteMessage.getFrom());
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty())
            AppLogger.log(NOTI_TAG, "message data payload: " + data);

        // A message that has only a data payload ends here, so it produces neither a notification
        // nor an event.
        if (notification == null) return;

        String title = notification.getTitle();
        String body = notification.getBody();
        AppLogger.log(NOTI_TAG, "message Notification Body: " + body);

        Intent launchMain = new Intent(this, MainActivity.class);
        PendingIntent contentIntent;
        Context ctx = getApplicationContext();
        // REORDER_TO_FRONT brings an existing MainActivity to the front rather than stacking a new
        // instance.
        launchMain.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 combined with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent.
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases.
        contentIntent = PendingIntent.getActivity(ctx, 0, launchMain,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager noti =
            (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        Notification msg =
            new Notification.Builder(this, "RVchan").
                setContentTitle(title).setContentText(body).setContentIntent(contentIntent).
                setSmallIcon(R.drawable.ic_bird).setColor(Color.RED).build();

        // The fixed id makes each new message replace the previous notification instead of adding
        // another one.
        noti.notify(4124, msg);
        EventBus.getDefault().post(new EventMessage(
            new String[]{title, body}, "fireMsg"));
    }

    @Override
    public void onNewToken(String token) {
        // apply() writes asynchronously, so the token may not be on disk yet when this method
        // returns.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                edit().putString("pref_key_FBtoken", token).apply();
        AppLogger.log(NOTI_TAG, "new firebase token: " + token);

    }

}
