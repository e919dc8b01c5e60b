/*
 * Dispatches dialog clicks by an action code, and the code decides how the untyped target is cast.
 * Codes 0, 1 and 2 expect a MainActivity. Any other code expects a FileBrowser, and the clicked
 * index selects an entry from its list. Pairing a code with the wrong target type throws
 * ClassCastException when the click arrives.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import app.device.AppLogger;

import java.io.File;

/** Click listener for dialogs shown by MainActivity and the file browser. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Typed as Object because its real type depends on action, as described at the switch.
     */
    public final Object target;
    public final int action;

    public DialogActionListener(int state, Object object) {
        action = state;
        target = object;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 1 ->
                ((MainActivity) target).recorder.setActive(true);
            case 2 ->
                ((MainActivity) target).setRecordingPath("");
            // Here which is the index of the tapped row, so it must match the order of fileList. A
            // directory opens in place, and a file is published only when a selection event object
            // exists.
            default -> {
                var listener = (FileBrowser) target;
                File pick = listener.fileList.get(which);
                if (pick.isDirectory()) {
                    listener.showDirectory(pick);
                } else if (null != listener.selection) {
                    // selectedFile is stored before the post so that subscribers reading it from
                    // the browser see the new pick.
                    listener.selectedFile = pick;
                    EventBus.getDefault().post(listener.selection);
                    Log.d("FDLG", "GOT " + pick.getName());
                }
            }
            case 0 -> {
                MainActivity activity = (MainActivity) target;
                // The stop payload is posted only while a recording is running. signOut runs in
                // both cases.
                if (activity.appController.recording) {
                    AppLogger.log("Main", "stop rec ok'd");
                    EventBus.getDefault().post(new AuthPayload("stop"));
                }
                activity.signOut();
            }
        }
    }
}
