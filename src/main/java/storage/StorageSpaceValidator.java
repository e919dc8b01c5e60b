package storage;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Protobuf message hash step, outlined by R8: the field number, then the room for its value. As the
 * storage-space setting's text binder it makes the space typed as a decimal number of GB.
 */
public class StorageSpaceValidator implements EditTextPreference.OnBindEditTextListener {

    public static int combine(int hash, int fieldFactor, int fieldNumber, int valueFactor) {
        return (fieldFactor * hash + fieldNumber) * valueFactor;
    }

    @Override
    public void onBindEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
