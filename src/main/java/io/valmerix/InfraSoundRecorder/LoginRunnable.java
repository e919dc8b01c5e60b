/*
 * Starts the login by building a JSON body with email and password and posting it to authServerUrl
 * plus /v2/auth, with a 20000 ms timeout, through the default AsyncHttpClient. The reply goes to a
 * LoginResultCallback, and the method then posts TaskRunnable mode 3 to the UI thread.
 */
package io.valmerix.InfraSoundRecorder;

import com.koushikdutta.async.http.body.JSONObjectBody;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpClient;
import app.callbacks.TaskRunnable;
import app.device.AppLogger;
import org.json.JSONObject;

public final class LoginRunnable implements Runnable {

    public final LoginActivity      activity;
    public final String             email;
    public final String             password;

    public LoginRunnable(LoginActivity org,String uid,String pwd) {
        activity = org;
        email    = uid;
        password = pwd;
    }

    @Override
    public final void run() {
        String user = email;
        String host = String.format("%s%s",activity.authServerUrl,"/v2/auth");
        AsyncHttpRequest loginCall = new AsyncHttpPost(host);
        JSONObject jso = new JSONObject();    //	passwd := is there a more secure way?
        try {
            jso.put("email", email);
            jso.put("password", password);
            JSONObjectBody body = new JSONObjectBody(jso);
            loginCall.setBody(body);
            loginCall.setTimeout(20000);
            loginCall.setHeader("Content-Type", "application/JSON");
        } catch (Exception jsc) {
            AppLogger.error("LOGIN", "JSON exc: " + jsc.getMessage());
            activity.showProgress(false);        //	done with async
            activity.loginLock.release();
            return;
        }
        //		start server calls async
        activity.validated   = false;
        try {
            AsyncHttpClient okc = AsyncHttpClient.getDefaultInstance();
            LoginResultCallback callback = new LoginResultCallback(activity,user,password);
            okc.executeString(loginCall, callback);
        } catch (Exception exc) {
            AppLogger.warn("LOGIN","Login exc: " + exc.getMessage());
            activity.validated   = true;
            activity.pendingLogin = true;
            activity.loginLock.release();       //	done with async
        }
        activity.runOnUiThread(new TaskRunnable(3,activity));
    }
}
