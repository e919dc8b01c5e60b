/*
 * Keeps a multi-select preference dialog consistent as items are ticked. Ticking a value clears
 * its paired value, which is 1000 above or below it, and clears the other of 990 and 991. Each
 * clear updates the list view, the shared checked array and the fragment's selected set. changed
 * records whether any add or remove altered that set. Choice values must parse as integers.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreference;

import java.util.HashSet;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	public final SensorDialogFragment fragment;
	public final boolean[] checked;
	public MultiChoiceListener(SensorDialogFragment f, boolean[] states) {
		fragment = f;
		checked = states;
	}
	@Override
	public final void onClick(DialogInterface dialog, int idx, boolean isChecked) {
		final HashSet<String> selected = fragment.selected;
		if (isChecked) {
			final String spec = fragment.choices[idx].toString();
			fragment.changed |= selected.add(spec);
			final int code = Integer.parseInt(spec);
			// Example: ticking 1005 clears 5, and ticking 5 clears 1005.
			final int opCode = (code > 1000) ? (code - 1000) : (code + 1000);
			final MultiSelectListPreference pref = (MultiSelectListPreference) fragment.getPreference();
			int ndx = pref.findIndexOfValue(String.valueOf(opCode));
			if ((ndx >= 0) && checked[ndx]) {
				((AlertDialog) dialog).getListView().setItemChecked(ndx, false);
				fragment.changed |= selected.remove(fragment.choices[ndx].toString());
				checked[ndx] = false;
			}
			// Selections 990 and 991 exclude each other.
			int lsrc = Integer.parseInt(spec);
			// 990 pairs with 1990 through the rule above and is also checked against 991.
			if ((lsrc == 990) || (lsrc == 991)) {
				lsrc = (lsrc == 991) ? 990 : 991;
				int o = ((MultiSelectListPreference) fragment.getPreference())
						.findIndexOfValue(String.valueOf(lsrc));
				if ((o >= 0) && checked[o]) {
					((AlertDialog) dialog).getListView().setItemChecked(o, false);
					fragment.changed |= selected.remove(fragment.choices[o].toString());
					checked[o] = false;
				}
			}
		} else {
			// Unticking only removes the value, and never re-ticks its pair.
			fragment.changed |= selected.remove(fragment.choices[idx].toString());
		}
	}
}
