// Stand-in for Firebase Messaging's RemoteMessage (AAR-only library): a push message read from the
// extras of the intent that delivers it ("from", "gcm.notification.title", "gcm.notification.body",
// and every other non-reserved extra as a data entry).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && (bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body"))) {
            notification = new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"));
        }
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
