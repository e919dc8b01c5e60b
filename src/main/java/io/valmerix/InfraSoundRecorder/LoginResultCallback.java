/*
 * Handles the reply to the login POST. On HTTP 200 with an auth_token, it saves the uid and
 * features claims into the activity's preferences, returns login, token and password as an OK
 * result and finishes the activity. Transport errors, parse errors and statuses other than 200 and
 * 401 set pendingLogin. Every path ends by releasing loginLock.
 */
package io.valmerix.InfraSoundRecorder;

import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.AsyncHttpClient;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import javax.net.ssl.HttpsURLConnection;

import app.device.AppLogger;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResultCallback extends AsyncHttpClient.StringCallback {

	public final LoginActivity activity;
	public final String email;
	public final String password;

	public LoginResultCallback(LoginActivity org,String uid,String passwd) {
		activity = org;
		email    = uid;
		password = passwd;
	}

	@Override
	public final void onCompleted(Exception exc,@Nullable AsyncHttpResponse pckt,@Nullable String bspn) {
		String         msgType;
		AsyncHttpResponse rslt = pckt;
		String         resp = (String)bspn;
		String         tokn = "";
		int            retn = (rslt != null) ? rslt.code(): 0;
			//	response token"auth_token"; org/subj"sub"; 	uid"uid"
		String user = email;      //	actual account user; org or uid
		try {
			if (exc == null) {
				if (retn == HttpsURLConnection.HTTP_OK) {
					JSONObject jso = new JSONObject(resp);
					if (jso.has("auth_token")) {
						String newToken = jso.getString("auth_token");
						JSONObject usr= jso.getJSONObject("claims");
						// user stays the typed email until the sub claim replaces it; a missing
						// claims object or sub throws to the outer catch, which sets pendingLogin
						// and leaves tokn empty.
						user = usr.getString("sub");
//			clears key on invalid new value
						try {
							activity.preferences.edit()
									.putString("pref_acct_uid", usr.getString("uid"))
									.putString("pref_features",usr.getString("features"))
									.apply();
						} catch (JSONException j2c) {      //	allow lack of optional feature response
							activity.preferences.edit().remove("pref_acct_uid").remove("pref_features").apply();
							AppLogger.warn("LOGIN","NO login UID exc: " + j2c.getMessage());
						}
						tokn = newToken;
					}
				}
				else if (retn != HttpsURLConnection.HTTP_UNAUTHORIZED) {  //  retry signin window
					activity.pendingLogin = true;
				}
			}
			else {          //	retry signin window
				activity.pendingLogin = true;
				msgType = exc.getMessage();
				AppLogger.warn("LOGIN","result "+retn + ", " + msgType);
			}
		} catch (Exception jsc2) {
			activity.pendingLogin = true;
			msgType = jsc2.getMessage();
			AppLogger.error("LOGIN", "Login exc " + msgType);
		}
		// validated becomes true when no token was obtained and false on success; only a non-empty
		// token reaches setResult and finish.
		if (!(activity.validated = tokn.isEmpty())) {
			Intent data = new Intent()
					.putExtra("login", user).putExtra("token", tokn).putExtra("pass", password);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
		else
			AppLogger.info("LOGIN", email + " failed " + retn);
		activity.loginLock.release();       //	done with async
	}
}
