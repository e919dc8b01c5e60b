package io.valmerix.InfraSoundRecorder;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.HashSet;

/**
 * The sensor list's dialog: one row per sensor; MultiChoiceListener keeps a sensor and its fast
 * variant (and the two image modes) from both being chosen. OK stores a changed choice.
 */
public class SensorDialogFragment extends PreferenceDialogFragmentCompat {
    public final HashSet<String> selected = new HashSet<>();
    public CharSequence[] choices;
    public boolean changed;

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        choices = preference.getEntryValues();
        selected.clear();
        selected.addAll(preference.getValues());
        boolean[] checked = new boolean[choices.length];
        for (int i = 0; i < choices.length; i++) {
            checked[i] = selected.contains(choices[i].toString());
        }
        builder.setMultiChoiceItems(preference.getEntries(), checked, new MultiChoiceListener(this, checked));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        if (positiveResult && changed && preference.callChangeListener(selected)) {
            preference.setValues(new HashSet<>(selected));
        }
        changed = false;
    }
}
