package io.valmerix.InfraSoundRecorder;

import app.callbacks.TaskRunnable;
import app.device.AppLogger;
import org.json.JSONObject;

/**
 * Builds and starts the login request. loginLock is released here when setup fails; otherwise
 * LoginResultCallback releases it.
 */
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
        S2.m_2 loginCall = new S2.l_2(host);
        JSONObject jso = new JSONObject();    //	passwd := is there a more secure way?
        try {
            jso.put("email", email);
            jso.put("password", password);
            T2.a_2 body = new T2.a_2(jso);
            loginCall.f = body;
            loginCall.g = 20000;
            loginCall.d.c("Content-Type", "application/JSON");
        } catch (Exception jsc) {
            AppLogger.error("LOGIN", "JSON exc: " + jsc.getMessage());
            activity.showProgress(false);        //	done with async
            activity.loginLock.release();
            return;
        }
        //		start server calls async
        activity.validated   = false;
        // validated is cleared before the call starts; LoginResultCallback sets it again from the
        // outcome.
        try {
            S2.d_2 okc = S2.d_2.d();
            LoginResultCallback callback = new LoginResultCallback(activity,user,password);
            W2.d_2 parser = new W2.d_2();
            S2.d_2.d_3 future = new S2.d_2.d_3();
            R2.g_2 result = new R2.g_2<>();
            okc.b(loginCall,0,future,new S2.a_2(okc,callback,result,parser));
            result.c(future);
        } catch (Exception exc) {
            AppLogger.warn("LOGIN","Login exc: " + exc.getMessage());
            activity.validated   = true;
            activity.pendingLogin = true;
            activity.loginLock.release();       //	done with async
        }
        // Reached whether or not the call started, so TaskRunnable mode 3 is always queued on the
        // UI thread.
        activity.runOnUiThread(new TaskRunnable(3,activity));
    }
}
