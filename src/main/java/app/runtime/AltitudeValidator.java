package app.runtime;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Builds one string from its parts; R8 outlined the app's string joins into this class. As the
 * altitude setting's text binder it makes the altitude typed as a signed decimal number.
 */
public class AltitudeValidator implements EditTextPreference.OnBindEditTextListener {

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }
}
