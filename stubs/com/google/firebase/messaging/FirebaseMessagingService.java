// Stand-in for Firebase Messaging's FirebaseMessagingService (AAR-only library): a Service that turns
// the intents it is started with into calls of the app's subclass: a
// "com.google.android.c2dm.intent.RECEIVE" intent becomes onMessageReceived(RemoteMessage of its
// extras), a "com.google.firebase.messaging.NEW_TOKEN" intent onNewToken(its "token" extra). No
// Firebase server is reached; whoever stands for it starts the service with such an intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleIntent(intent);
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            onMessageReceived(new RemoteMessage(extras));
        }
    }
}
