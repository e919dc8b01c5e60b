/*
 * Dialog click handler that reports a negative answer to the main activity's recorder, the
 * opposite of the handlers that pass true.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

public final class RecordingCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RecordingCancelListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.recorder.setDialogResult(Boolean.valueOf(false).booleanValue());
    }
}
