// Stand-in for AndroidX Preference's PreferenceScreen (AAR-only library): the root of a preference tree.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
