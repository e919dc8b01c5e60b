// Stand-in for AndroidX Preference's PreferenceGroup (AAR-only library): a preference holding others.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public abstract class PreferenceGroup extends Preference {
    private final ArrayList<Preference> mPreferences = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addPreference(Preference preference) {
        // Unlike the library, an instance already in this group is added again, the order
        // attribute is ignored, and the showing fragment is not told that the hierarchy changed.
        mPreferences.add(preference);
        if (getPreferenceManager() != null) preference.onAttachedToHierarchy(getPreferenceManager());
        return true;
    }

    public boolean removePreference(Preference preference) {
        boolean removed = mPreferences.remove(preference);
        if (removed) preference.onDetached();
        return removed;
    }

    public int getPreferenceCount() {
        return mPreferences.size();
    }

    public Preference getPreference(int index) {
        return mPreferences.get(index);
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        if (key == null) throw new IllegalArgumentException("Key cannot be null");
        if (key.toString().equals(getKey())) return (T) this;
        for (Preference p : mPreferences) {
            if (key.toString().equals(p.getKey())) return (T) p;
            if (p instanceof PreferenceGroup) {
                T found = ((PreferenceGroup) p).findPreference(key);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        for (Preference p : mPreferences) p.onDetached();
    }
}
