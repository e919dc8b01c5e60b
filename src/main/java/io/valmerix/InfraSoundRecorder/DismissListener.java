/*
 * Dialog click listener with an empty body; the click only dismisses the dialog.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
