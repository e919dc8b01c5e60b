/*
 * Dialog click handler shared by two dialogs and selected by kind. Kind 0 reports a positive
 * answer to the main activity's recorder; any other kind treats the target as a GraphFragment,
 * records privacy acceptance and requests recording over EventBus.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

import app.device.AppLogger;
import org.greenrobot.eventbus.EventBus;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ConfirmDialogListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch(this.kind) {
            case 0: {
                ((MainActivity)this.target).recorder.setDialogResult(Boolean.valueOf(true).booleanValue());
                return;
            }
            default: {
                GraphFragment graphFragment = (GraphFragment)this.target;
                graphFragment.getClass();
                AppLogger.log("Graph", "privacy ok\'d");
                // The flag is saved with apply, so the write completes asynchronously.
                // lastUpdateTime is stamped before the record request is posted.
                graphFragment.prefs.edit().putBoolean("pref_priv2_read", true).apply();
                graphFragment.lastUpdateTime = System.currentTimeMillis();
                EventBus.getDefault().post(new EventMessage("request", "record"));
            }
        }
    }
}
