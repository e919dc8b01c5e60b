/*
 * Positive button of the stop-recording confirm dialog: stamps owner.startTime, which starts
 * RecordButtonListener's 3000 ms press window, and posts an AuthPayload "stop" event on the
 * EventBus.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;

import app.device.AppLogger;

public final class StopRecordDialogListener implements DialogInterface.OnClickListener {

	public final RecorderStatusFragment owner;

	public StopRecordDialogListener(RecorderStatusFragment _owner) {
		owner = _owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//	stop recording
		AppLogger.info("LPwr", "stop rec ok'd") ;
		owner.startTime = System.currentTimeMillis();
		EventBus.getDefault().post(new AuthPayload("stop"));
	}
}
