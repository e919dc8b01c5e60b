// Stand-in for AndroidX Preference's PreferenceCategory (AAR-only library): a titled group of
// preferences, shown as a header row above them.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
