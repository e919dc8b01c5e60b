// Stand-in for AndroidX Preference's DialogPreference (AAR-only library): a preference edited in a
// dialog that its PreferenceFragmentCompat shows (onDisplayPreferenceDialog) when it is clicked.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DialogPreference extends Preference {
    private final CharSequence mDialogTitle;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object title = attrs == null ? null : attr(context, attrs, "dialogTitle", true);
        mDialogTitle = (CharSequence) title;
    }

    public CharSequence getDialogTitle() {
        return mDialogTitle != null ? mDialogTitle : getTitle();
    }

    public CharSequence getPositiveButtonText() {
        return getContext().getText(android.R.string.ok);
    }

    public CharSequence getNegativeButtonText() {
        return getContext().getText(android.R.string.cancel);
    }

    @Override
    protected void onClick() {
        PreferenceManager manager = getPreferenceManager();
        if (manager != null && manager.mFragment != null) manager.mFragment.onDisplayPreferenceDialog(this);
    }
}
