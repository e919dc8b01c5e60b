// Stand-in for AndroidX Preference's EditTextPreferenceDialogFragmentCompat (AAR-only library): an
// EditText with the preference's text, set up by its OnBindEditTextListener, stored on OK.
package androidx.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class EditTextPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    private EditText mEditText;

    public static EditTextPreferenceDialogFragmentCompat newInstance(String key) {
        EditTextPreferenceDialogFragmentCompat fragment = new EditTextPreferenceDialogFragmentCompat();
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected View onCreateDialogView(Context context) {
        // The dialog body is an EditText built in code with id android.R.id.edit; the library
        // inflates the preference's dialog layout resource instead and looks the EditText up by
        // that id.
        mEditText = new EditText(context);
        mEditText.setId(android.R.id.edit);
        return mEditText;
    }

    @Override
    protected void onBindDialogView(View view) {
        EditTextPreference preference = (EditTextPreference) getPreference();
        mEditText.setText(preference.getText());
        mEditText.requestFocus();
        if (preference.getOnBindEditTextListener() != null) {
            preference.getOnBindEditTextListener().onBindEditText(mEditText);
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String value = mEditText.getText().toString();
            EditTextPreference preference = (EditTextPreference) getPreference();
            if (preference.callChangeListener(value)) preference.setText(value);
        }
    }
}
