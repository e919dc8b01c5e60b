// Stand-in for AndroidX Preference's MultiSelectListPreference (AAR-only library): a set of values
// picked from entries (shown) and entry values (stored as a string set).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

public class MultiSelectListPreference extends DialogPreference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private final Set<String> mValues = new HashSet<>();

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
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

    public void setValues(Set<String> values) {
        mValues.clear();
        mValues.addAll(values);
        persistStringSet(new HashSet<>(values));
        notifyChanged();
    }

    public Set<String> getValues() {
        return mValues;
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
        Set<String> defaults = new HashSet<>();
        if (defaultValue instanceof CharSequence[]) {
            for (CharSequence value : (CharSequence[]) defaultValue) defaults.add(value.toString());
        }
        setValues(getPersistedStringSet(defaults));
    }
}
