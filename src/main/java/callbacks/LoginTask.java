package callbacks;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.body.JSONObjectBody;

import org.json.JSONObject;

import app.device.AppLogger;
import io.valmerix.InfraSoundRecorder.AppSettings;
import io.valmerix.InfraSoundRecorder.LoginCallback;
import io.valmerix.InfraSoundRecorder.R;
import io.valmerix.InfraSoundRecorder.UploadTask;
import io.valmerix.config.AppConfig;

/**
 * The upload service's background sign-in (kind 2): the stored credentials are posted to the auth
 * server, as the login screen does, and LoginCallback takes the answer. It is a refresh while the
 * session's token has not expired, else a full login (whose refusal signs out).
 */
public final class LoginTask implements Runnable {
    public final int kind;
    public final UploadTask uploadTask;

    public LoginTask(int kind, UploadTask uploadTask) {
        this.kind = kind;
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        UploadTask ut = uploadTask;
        AppConfig config = AppSettings.getInstance(ut.appContext).config.appConfig;
        String host = (config.useCustomAuthServer ? config.authServerUrl : ut.appContext.getString(R.string.authServerUrl)) + "/v2/auth";
        try {
            JSONObject credentials = new JSONObject().put("email", ut.userName).put("password", ut.userKey);
            AsyncHttpPost request = new AsyncHttpPost(host);
            request.setBody(new JSONObjectBody(credentials));
            request.setTimeout(20000);
            request.setHeader("Content-Type", "application/JSON");
            AsyncHttpClient.getDefaultInstance().executeString(request, new LoginCallback(ut, ut.tokenExpiry.get() > System.currentTimeMillis()));
        } catch (Exception e) {
            AppLogger.warn("BGT", "login exc: " + e.getMessage());
            ut.pollInFlight.set(false);
        }
    }
}
