/*
 * Dismisses the given FilePickerPopup when a single 800 ms countdown started with start() ends;
 * the ticks are ignored.
 */
package io.valmerix.InfraSoundRecorder;

import android.os.CountDownTimer;

public final class DismissTimer extends CountDownTimer {

    public final FilePickerPopup dialog;

    public DismissTimer(FilePickerPopup dialog) {
        super(800, 800);
        this.dialog = dialog;
    }

    @Override public void onFinish() {
        dialog.dismiss();
    }

    @Override public void onTick(long millisUntilFinished) { }

}
