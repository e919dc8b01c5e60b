// Stand-in for AndroidX Preference's PreferenceDialogFragmentCompat (AAR-only library): the dialog of
// a DialogPreference found by the "key" argument in its target PreferenceFragmentCompat; it reports
// whether it closed with the positive button.
package androidx.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public abstract class PreferenceDialogFragmentCompat extends DialogFragment implements DialogInterface.OnClickListener {
    protected static final String ARG_KEY = "key";

    private DialogPreference mPreference;
    private int mWhichButtonClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target must be a PreferenceFragmentCompat here; the library accepts any fragment
        // that implements DialogPreference.TargetFragment.
        if (!(getTargetFragment() instanceof PreferenceFragmentCompat)) {
            throw new IllegalStateException("Target fragment must be a PreferenceFragmentCompat");
        }
        mPreference = ((PreferenceFragmentCompat) getTargetFragment()).findPreference(getArguments().getString(ARG_KEY));
    }

    public DialogPreference getPreference() {
        return mPreference;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(mPreference.getDialogTitle())
                .setPositiveButton(mPreference.getPositiveButtonText(), this)
                .setNegativeButton(mPreference.getNegativeButtonText(), this);
        View content = onCreateDialogView(context);
        if (content != null) {
            onBindDialogView(content);
            builder.setView(content);
        }
        onPrepareDialogBuilder(builder);
        return builder.create();
    }

    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    }

    protected View onCreateDialogView(Context context) {
        // This always gives no content view here; the library inflates the preference's dialog
        // layout resource when one is set and otherwise shows the dialog message.
        return null;
    }

    protected void onBindDialogView(View view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mWhichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogClosed(mWhichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    public abstract void onDialogClosed(boolean positiveResult);
}
