package input;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/** The station id is typed as digits only. */
public final class SyncUserIdValidator implements EditTextPreference.OnBindEditTextListener {
    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
