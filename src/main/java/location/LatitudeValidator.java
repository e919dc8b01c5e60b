package location;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/** A latitude is typed as a signed decimal number. */
public class LatitudeValidator implements EditTextPreference.OnBindEditTextListener {
    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }
}
