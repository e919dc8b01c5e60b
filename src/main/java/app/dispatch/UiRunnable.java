/*
 * Wires the recordings popup's list to a MainActivity handler, then shows the popup centered over
 * the activity's window.
 */
package app.dispatch;

import android.app.Activity;
import android.view.Gravity;

import io.valmerix.InfraSoundRecorder.FilePickerPopup;
import io.valmerix.InfraSoundRecorder.FragmentCallbacks;
import io.valmerix.InfraSoundRecorder.MainActivity;

/** Run on the UI thread (kind 1): the recordings popup gets its selection handler and is shown. */
public final class UiRunnable implements Runnable {
    public final Activity activity;
    public final int kind;
    public final FilePickerPopup popup;

    public UiRunnable(Activity activity, int kind, FilePickerPopup popup) {
        this.activity = activity;
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void run() {
        // The handler is set before the popup is shown, so the first pick already reaches it; the
        // cast fails unless the activity is a MainActivity.
        popup.adapter.listener = new FragmentCallbacks((MainActivity) activity, popup);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
