/*
 * Positive button of the privacy dialog: stores acceptance in pref_priv2_read, which
 * RecordButtonListener checks before showing the notice, and posts a record request on the
 * EventBus.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.device.AppLogger;

public final class PrivacyAcceptListener implements DialogInterface.OnClickListener {

	public final RecorderStatusFragment owner;

	public PrivacyAcceptListener(RecorderStatusFragment _owner) {
		owner = _owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) { //	privacy accepted: start rec
		AppLogger.info("LPwr", "privacy ok'd") ;
		SharedPreferences preferences = owner.preferences;
		preferences.edit().putBoolean("pref_priv2_read", true).apply();
		// startTime opens RecordButtonListener's 3000 ms window, which ignores a quick second
		// press.
		owner.startTime = System.currentTimeMillis();
		EventBus.getDefault().post(new EventMessage("request", "record"));
	}
}
