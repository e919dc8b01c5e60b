/*
 * When its dialog button is clicked, reads the EditText's current text, logs it under the SET tag
 * and passes it to the fragment's saveConfiguration.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public final class UserInputListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public final EditText editText;

    public UserInputListener(SettingsFragment settingsFragment, EditText editText) {
        this.fragment = settingsFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.fragment;
        // The text is read at click time, so it holds the user's final edit, which may be empty.
        String input = this.editText.getText().toString();
        Log.d("SET", "USER INPUT " + input);
        settingsFragment.saveConfiguration(input);
    }
}
