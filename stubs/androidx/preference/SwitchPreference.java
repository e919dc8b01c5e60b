// Stand-in for AndroidX Preference's SwitchPreference (AAR-only library): an on/off setting shown
// with a switch in its row (android.R.id.checkbox) and toggled by a click.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class SwitchPreference extends Preference {
    private boolean mChecked;
    private boolean mCheckedSet;

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        boolean changed = mChecked != checked;
        if (changed || !mCheckedSet) {
            mChecked = checked;
            mCheckedSet = true;
            persistBoolean(checked);
            // Unlike AndroidX, a change doesn't call notifyDependencyChange here, so preferences
            // that depend on this one aren't enabled or disabled when the switch flips.
            if (changed) notifyChanged();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onClick() {
        boolean newValue = !mChecked;
        if (callChangeListener(newValue)) setChecked(newValue);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View widget = holder.findViewById(android.R.id.checkbox);
        if (widget instanceof Checkable) ((Checkable) widget).setChecked(mChecked);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setChecked(getPersistedBoolean(defaultValue != null && Boolean.parseBoolean(defaultValue.toString())));
    }
}
