/*
 * Handles a button press in a confirmation dialog and picks one of three outcomes from the action
 * code fixed at construction. Code 1 resumes the activity's pending permission requests. Code 0
 * posts a "stop" payload on the default EventBus and then opens the login screen. Any other code
 * launches the system folder picker.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import app.device.AppLogger;

/** Click listener for dialogs shown by MainActivity. */
public final class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public ConfirmDialogListener2(MainActivity mainActivity, int whichAction) {
        action = whichAction;
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        var activity = this.activity;
        // Case order is not evaluation order: default is written before case 0 but is taken only
        // for codes other than 0 and 1, and it returns before reaching case 0.
        switch (action) {
            case 1: {
                activity.processPendingPermissions();
                return;
            }
            default: {
                try {
                    // The initial URI extra asks the picker to start in the folder that
                    // MainActivity.getDocumentTreeUri returns for this activity.
                    activity.startupLauncher.launch(
                            new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                                    .putExtra("android.provider.extra.INITIAL_URI", MainActivity.getDocumentTreeUri(activity)));
                } catch (Exception e) {
                    // If the launch throws, for example because no app can handle the intent, the
                    // error is logged and shown as a long toast, and the dialog click still
                    // completes.
                    AppLogger.logError("Main", "DocTree exc: " + e);
                    Toast.makeText(activity, R.string.tree_exc, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 0:
                AppLogger.log("Main", "stop rec ok'd");
                // The stop payload is posted before the login launch, so subscribers get it first.
                EventBus.getDefault().post(new AuthPayload("stop"));
                activity.loginLauncher.launch(
                        new Intent(activity, LoginActivity.class)
                );
        }
    }
}
