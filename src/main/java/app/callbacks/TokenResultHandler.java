/*
 * Saves a newly fetched token under a per-app, per-subtype preference key and, for the default app
 * only, broadcasts a NEW_TOKEN intent when the token differs from the cached one, then returns a
 * job already completed with the token.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import appcore.AppInstance;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.JobImpl;
import tasks.Jobs;
import tasks.ResultContinuation;

/**
 * Continuation that stores a fetched token and, for the default app, broadcasts it
 * when it differs from the cached token.
 */
public final class TokenResultHandler implements ResultContinuation {
    public final FirebaseMessaging messaging;
    public final String subtype;
    public final com.google.firebase.messaging.a_2.a_3 cachedToken;

    public TokenResultHandler(final FirebaseMessaging messaging,
                              final String subtype, final com.google.firebase.messaging.a_2.a_3 cachedToken) {
        this.messaging = messaging;
        this.subtype = subtype;
        this.cachedToken = cachedToken;
    }

    @Override
    public final JobImpl continueWith(final Object o) {
        FirebaseMessaging messaging = this.messaging;
        String subtype = this.subtype;
        com.google.firebase.messaging.a_2.a_3 cachedToken = this.cachedToken;

        String token = (String) o;

        com.google.firebase.messaging.a_2 store =
                FirebaseMessaging.c(messaging.c);
        AppInstance app = messaging.a;
        app.verifyActive();
        // The default app uses an empty scope, so subtype * gives key |T|*|*; any other app
        // prefixes its persistence key.
        String scope = "[DEFAULT]".equals(app.name) ? "" : app.persistenceKey();
        String token2 = messaging.i.a();
        // Locking the store serializes building the value and writing the preference; a null value
        // skips the write, and commit writes synchronously.
        synchronized (store) {
            long now = System.currentTimeMillis();
            String value =
                    com.google.firebase.messaging.a_2.a_3.a(
                            now, token, token2);
            if (value != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(scope + "|T|" + subtype + "|*", value);
                edit.commit();
            }
        }
        // A null cache or a different token counts as new; an equal token skips the broadcast, and
        // non-default apps never broadcast.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            AppInstance app2 = messaging.a;
            app2.verifyActive();
            if ("[DEFAULT]".equals(app2.name)) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    app2.verifyActive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app2.name);
                }
                Intent intent =
                        new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new IntentProcessor(messaging.c).process(intent);
            }
        }
        return Jobs.fromResult(token);
    }
}
