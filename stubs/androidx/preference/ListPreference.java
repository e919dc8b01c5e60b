// Stand-in for AndroidX Preference's ListPreference (AAR-only library): one value picked from
// entries (shown) and entry values (stored as a string).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class ListPreference extends DialogPreference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mEntries = (CharSequence[]) attr(context, attrs, "entries", false);
            mEntryValues = (CharSequence[]) attr(context, attrs, "entryValues", false);
        }
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    public CharSequence[] getEntryValues() {
        return mEntryValues;
    }

    public void setValue(String value) {
        boolean changed = value == null ? mValue != null : !value.equals(mValue);
        mValue = value;
        // A null value is kept only in memory and is not written; the library also passes null to
        // persistString, which removes a stored value.
        if (value != null) persistString(value);
        if (changed) notifyChanged();
    }

    public String getValue() {
        return mValue;
    }

    public CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        return index >= 0 && mEntries != null ? mEntries[index] : null;
    }

    public int findIndexOfValue(String value) {
        if (value != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (value.contentEquals(mEntryValues[i])) return i;
            }
        }
        return -1;
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString(defaultValue == null ? null : defaultValue.toString()));
    }
}
