// Stand-in for AndroidX Preference's EditTextPreference (AAR-only library): a string edited in a
// dialog's EditText, which an OnBindEditTextListener may set up (input type, filters).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends DialogPreference {
    private String mText;
    private OnBindEditTextListener mOnBindEditTextListener;

    public interface OnBindEditTextListener {
        void onBindEditText(EditText editText);
    }

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        mText = text;
        // Unlike AndroidX, null is not persisted, and dependent preferences aren't told when the
        // text turns empty or non-empty.
        if (text != null) persistString(text);
        notifyChanged();
    }

    public String getText() {
        return mText;
    }

    public void setOnBindEditTextListener(OnBindEditTextListener listener) {
        mOnBindEditTextListener = listener;
    }

    public OnBindEditTextListener getOnBindEditTextListener() {
        return mOnBindEditTextListener;
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setText(getPersistedString(defaultValue == null ? null : defaultValue.toString()));
    }
}
