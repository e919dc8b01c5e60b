// Stand-in for AndroidX Preference's MultiSelectListPreferenceDialogFragmentCompat (AAR-only
// library): a multi-choice list of a MultiSelectListPreference's entries, stored on OK.
package androidx.preference;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;
import java.util.Set;

public class MultiSelectListPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    private final Set<String> mNewValues = new HashSet<>();
    private boolean mPreferenceChanged;

    public static MultiSelectListPreferenceDialogFragmentCompat newInstance(String key) {
        MultiSelectListPreferenceDialogFragmentCompat fragment = new MultiSelectListPreferenceDialogFragmentCompat();
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        // Entries and entry values are read without a check here, so a missing array fails only
        // while this builder runs; the library's onCreate throws IllegalStateException when either
        // array is missing.
        final CharSequence[] values = preference.getEntryValues();
        mNewValues.clear();
        mNewValues.addAll(preference.getValues());
        mPreferenceChanged = false;
        boolean[] checked = new boolean[values.length];
        for (int i = 0; i < values.length; i++) checked[i] = mNewValues.contains(values[i].toString());
        builder.setMultiChoiceItems(preference.getEntries(), checked, (dialog, which, isChecked) ->
                mPreferenceChanged |= isChecked ? mNewValues.add(values[which].toString())
                        : mNewValues.remove(values[which].toString()));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        if (positiveResult && mPreferenceChanged && preference.callChangeListener(mNewValues)) {
            preference.setValues(mNewValues);
        }
        mPreferenceChanged = false;
    }
}
