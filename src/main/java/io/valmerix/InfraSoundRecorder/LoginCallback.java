/*
 * Handles the reply to a login or token refresh on the UploadTask it was given. A 200 reply with
 * an auth_token stores the session token, its expiry and the feature string. A 401 reply logs, or
 * signs the user out and queues a dialog. Other codes, exceptions and transport failures are
 * logged once. loginPending marks both an unfinished login and an already-reported failure. Every
 * handled outcome ends by clearing pollInFlight.
 */
package io.valmerix.InfraSoundRecorder;

import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.AsyncHttpClient;
import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.device.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

// Login callback for a login or refresh token request.
//
// A valid JSON document (called with non-null response) contains an auth token along with expiration time.
//
// No response means either no network connection or connection failure.
//
public final class LoginCallback extends AsyncHttpClient.StringCallback {

    public final UploadTask loginManager;
    public final boolean refreshing;

    public LoginCallback(UploadTask loginManager, boolean refreshing) {
        this.loginManager = loginManager;
        this.refreshing = refreshing;
    }

    @Override
    public final void onCompleted(Exception ex, AsyncHttpResponse resp, String body) {
        AsyncHttpResponse nresp = resp;
        String bodyText = (String) body;
        // With no response the code is 0, which falls into the default branch.
        int error = (nresp != null) ? nresp.code() : 0;
        UploadTask lm = this.loginManager;
        if( ex == null ) {
            try {
                switch (error) {
                    case 200:                   // valid data
                        JSONObject json = new JSONObject(bodyText);
                        if (json.has("auth_token")) {
                            lm.loginPending = false;
                            SharedPreferences prefs = lm.prefs;
                            // Keeps the first 19 characters (date and time to the second) and
                            // appends "+0000", so any fraction or zone suffix is dropped and the
                            // time is read as UTC.
                            String tok = json.getJSONObject("claims").getString("exp").substring(0, 19) + "+0000"; // provide tz
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                            Date date = sdf.parse(tok);
                            // parse returns a Date or throws ParseException, which is caught
                            // below; the null fallback gives an expiry 420000 ms (7 minutes) from
                            // now.
                            long expires = (date != null) ? date.getTime() : System.currentTimeMillis() + 420000L;
                            lm.setSessionId(json.getString("auth_token"), expires, true);
                            AppLogger.debug("BGT", "login OK  token:" + lm.syncSeq.get() + "  " + (expires - System.currentTimeMillis()) + "ms " + ((refreshing) ? "R" : "") );
                            // The features string is written to preferences only when it differs
                            // from the stored one.
                            tok = json.getJSONObject("claims").getString("features");
                            if (!tok.equals(prefs.getString("pref_features", "")))
                                prefs.edit().putString("pref_features", tok).apply();
                        }
                        break;
                    case 401:                           // not logged in
                        // A failed refresh only logs; signing out happens only for a non-refresh
                        // 401 while loginPending is already true.
                        if (refreshing) {
                            AppLogger.warn("BGT", "Login refresh failed " + error);
                        } else if( lm.loginPending ) {
                            Context context = lm.appContext;
                            // Clearing userKey drops the stored credential before the signout
                            // request and dialog go out.
                            lm.userKey = "";
                            EventBus.getDefault().post(new EventMessage("request", "signout"));
                            @SuppressLint("StringFormatMatches")
                            String details = context.getString(R.string.dialog_login_again, lm.userName);
                            EventBus.getDefault().post(new EventMessage(
                                    new String[]{context.getString(R.string.signed_out), details },
                                    "dialog"));
                            AppLogger.warn("BGT", lm.userName + " logged out, error: " + error);
                        } else {
                            AppLogger.warn("BGT", "Login failed " + error);
                        }
                        // Each 401 leaves loginPending true, so only a later 200 with a token
                        // clears it.
                        lm.loginPending = true;     // true signals a message, don't do that again
                        break;
                    default:
                        // Only the first unexpected code is logged; loginPending then silences
                        // repeats.
                        if (!lm.loginPending) {
                            AppLogger.info("BGT", "Login bad return " + error + (refreshing ? " R " : " ") + lm.userName);
                            lm.loginPending = true;
                        }
                        break;
                }
            } catch (Exception e) {
                // Bad JSON, missing "claims" keys and parse errors all arrive here and are logged
                // once, like other failures.
                if( !lm.loginPending ) {
                    AppLogger.warn("BGT", "Login exc: " + e);
                    lm.loginPending = true;
                }
            }
        } else {
            if( !lm.loginPending ) {
                AppLogger.warn("BGT", "Login failed " + error + ", " + ex + (refreshing ? " R" : ""));
                lm.loginPending = true;     // true signals a message, don't do that again
            }
        }

        // Releases the in-flight marker whatever the outcome above was.
        lm.pollInFlight.set(false);
    }
}
