/*
 * Dialog click handler selected by kind. Kind 0 reports a positive answer to the main activity's
 * recorder; any other kind treats the target as a GraphFragment, stamps its lastUpdateTime and
 * posts a stop request over EventBus.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

import app.device.AppLogger;
import org.greenrobot.eventbus.EventBus;

public final class ModeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ModeDialogListener(int kind, Object target) {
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
                AppLogger.log("Graph", "stop rec ok\'d");
                // The timestamp is written before the stop event is posted, so it is already
                // current when the request goes out.
                graphFragment.lastUpdateTime = System.currentTimeMillis();
                EventBus.getDefault().post(new AuthPayload("stop"));
            }
        }
    }
}
