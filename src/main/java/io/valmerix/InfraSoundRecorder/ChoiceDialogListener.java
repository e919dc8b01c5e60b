/*
 * On click, opens a second dialog listing the stored names and passes the same array to
 * ExistingJsonClickListener, so each tapped position indexes its name; Cancel only closes the
 * dialog.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public final ArrayList items;

    public ChoiceDialogListener(SettingsFragment settingsFragment, ArrayList arrayList) {
        this.fragment = settingsFragment;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.fragment;
        String[] empty = {};
        // Passing a zero-length array makes toArray allocate a new String array sized to the list.
        String[] strArr = (String[]) this.items.toArray(empty);
        ExistingJsonClickListener fileChoiceListener = new ExistingJsonClickListener(settingsFragment, strArr);
        new AlertDialog.Builder(settingsFragment.activity).setTitle(R.string.str_menu_choose).setItems(strArr, fileChoiceListener).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
    }
}
