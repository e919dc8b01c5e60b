package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog with a spinning progress bar and a message, shown while a long task runs; it can't be cancelled. */
public class BusyDialog extends AlertDialog {
    public BusyDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
        setCancelable(false);
    }
}
