// Stand-in for AndroidX Preference's ListPreferenceDialogFragmentCompat (AAR-only library): a
// single-choice list of a ListPreference's entries; picking one stores its entry value.
package androidx.preference;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

public class ListPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    private int mClickedDialogEntryIndex = -1;

    public static ListPreferenceDialogFragmentCompat newInstance(String key) {
        ListPreferenceDialogFragmentCompat fragment = new ListPreferenceDialogFragmentCompat();
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ListPreference preference = (ListPreference) getPreference();
        // The arrays are used without a check here; the library's onCreate throws
        // IllegalStateException when the entries or entry values array is missing.
        mClickedDialogEntryIndex = preference.findIndexOfValue(preference.getValue());
        builder.setSingleChoiceItems(preference.getEntries(), mClickedDialogEntryIndex, (dialog, which) -> {
            mClickedDialogEntryIndex = which;
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        });
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        ListPreference preference = (ListPreference) getPreference();
        if (positiveResult && mClickedDialogEntryIndex >= 0) {
            String value = preference.getEntryValues()[mClickedDialogEntryIndex].toString();
            if (preference.callChangeListener(value)) preference.setValue(value);
        }
    }
}
