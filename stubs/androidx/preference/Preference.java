// Stand-in for AndroidX Preference's Preference (AAR-only library): one setting row read from
// preference XML (key, title, summary, defaultValue, enabled, persistent, isPreferenceVisible, layout,
// an <intent> child), kept in the PreferenceManager's SharedPreferences, shown and clicked in a
// PreferenceFragmentCompat.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

public class Preference {
    private final Context mContext;
    private PreferenceManager mPreferenceManager;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private Object mDefaultValue;
    private boolean mEnabled = true;
    private boolean mVisible = true;
    private boolean mPersistent = true;
    private int mLayoutResId;
    private Intent mIntent;
    private OnPreferenceClickListener mOnClickListener;
    private OnPreferenceChangeListener mOnChangeListener;

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public Preference(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs == null) return;
        mKey = (String) attr(context, attrs, "key", true);
        Object title = attr(context, attrs, "title", false);
        mTitle = title != null ? title.toString() : null;
        Object summary = attr(context, attrs, "summary", false);
        mSummary = summary != null ? summary.toString() : null;
        mDefaultValue = attr(context, attrs, "defaultValue", false);
        mEnabled = !"false".equals(String.valueOf(attr(context, attrs, "enabled", true)));
        mPersistent = !"false".equals(String.valueOf(attr(context, attrs, "persistent", true)));
        mVisible = !"false".equals(String.valueOf(attr(context, attrs, "isPreferenceVisible", true)));
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layout".equals(attrs.getAttributeName(i))) mLayoutResId = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public Preference(Context context) {
        this(context, null);
    }

    /**
     * The value of the attribute with this name in any namespace, resource references resolved: a
     * string, a CharSequence[] for an array, a Boolean or an Integer; asString turns it into a String.
     */
    static Object attr(Context context, AttributeSet attrs, String name, boolean asString) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            int resId = attrs.getAttributeResourceValue(i, 0);
            Object value = attrs.getAttributeValue(i);
            if (resId != 0) {
                Resources res = context.getResources();
                String type = res.getResourceTypeName(resId);
                value = "array".equals(type) ? res.getTextArray(resId)
                        : "bool".equals(type) ? Boolean.valueOf(res.getBoolean(resId))
                        : "integer".equals(type) ? Integer.valueOf(res.getInteger(resId))
                        : res.getText(resId);
            }
            return asString && value != null && !(value instanceof CharSequence[]) ? value.toString() : value;
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public PreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferenceManager == null ? null : mPreferenceManager.getSharedPreferences();
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public boolean hasKey() {
        return mKey != null && !mKey.isEmpty();
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        // Every call here asks for a rebind, even when the title is unchanged; the library
        // notifies only when the title differs.
        mTitle = title;
        notifyChanged();
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
        notifyChanged();
    }

    public boolean isEnabled() {
        // Only the enabled flag counts here; the library also requires that the preference's
        // dependency and its parent's dependency are met, and there is no dependency support here.
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        notifyChanged();
    }

    public final boolean isVisible() {
        return mVisible;
    }

    public final void setVisible(boolean visible) {
        if (mVisible == visible) return;
        mVisible = visible;
        if (mPreferenceManager != null && mPreferenceManager.mFragment != null) {
            mPreferenceManager.mFragment.onHierarchyChanged();
        }
    }

    public boolean isPersistent() {
        return mPersistent;
    }

    public void setLayoutResource(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public final int getLayoutResource() {
        return mLayoutResId;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        mOnClickListener = listener;
    }

    public OnPreferenceClickListener getOnPreferenceClickListener() {
        return mOnClickListener;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    public OnPreferenceChangeListener getOnPreferenceChangeListener() {
        return mOnChangeListener;
    }

    public boolean callChangeListener(Object newValue) {
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    /** Asks the fragment showing this preference to bind its row again. */
    protected void notifyChanged() {
        if (mPreferenceManager != null && mPreferenceManager.mFragment != null) {
            mPreferenceManager.mFragment.onPreferenceChanged(this);
        }
    }

    /** Fills the row: title, summary (hidden when empty), enabled state and the click. */
    public void onBindViewHolder(PreferenceViewHolder holder) {
        View title = holder.findViewById(android.R.id.title);
        // The title view keeps its visibility here even when the title is null or empty; the
        // library hides an empty title, as this method does for the summary.
        if (title instanceof TextView) ((TextView) title).setText(mTitle);
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setText(mSummary);
            summary.setVisibility(mSummary == null || mSummary.length() == 0 ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setEnabled(mEnabled);
        holder.itemView.setOnClickListener(v -> performClick());
    }

    protected void onClick() {
    }

    public void performClick() {
        if (!isEnabled()) return;
        onClick();
        if (mOnClickListener != null && mOnClickListener.onPreferenceClick(this)) return;
        // Unlike the library, no preference-tree click listener of the PreferenceManager is asked
        // before the intent is started.
        if (mIntent != null) mContext.startActivity(mIntent);
    }

    void onAttachedToHierarchy(PreferenceManager manager) {
        mPreferenceManager = manager;
        if (shouldPersist() && getSharedPreferences().contains(mKey)) {
            onSetInitialValue(null);
        } else if (mDefaultValue != null) {
            onSetInitialValue(mDefaultValue);
        }
    }

    /** Takes the persisted value, or the XML default (persisting it) when there is none. */
    protected void onSetInitialValue(Object defaultValue) {
    }

    public void onDetached() {
    }

    protected boolean shouldPersist() {
        return mPreferenceManager != null && mPersistent && hasKey();
    }

    protected boolean persistString(String value) {
        if (!shouldPersist()) return false;
        if (!value.equals(getPersistedString(null))) getSharedPreferences().edit().putString(mKey, value).apply();
        return true;
    }

    protected String getPersistedString(String defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getString(mKey, defaultReturnValue) : defaultReturnValue;
    }

    protected boolean persistBoolean(boolean value) {
        if (!shouldPersist()) return false;
        if (!getSharedPreferences().contains(mKey) || value != getPersistedBoolean(!value)) {
            getSharedPreferences().edit().putBoolean(mKey, value).apply();
        }
        return true;
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getBoolean(mKey, defaultReturnValue) : defaultReturnValue;
    }

    public boolean persistStringSet(Set<String> values) {
        if (!shouldPersist()) return false;
        if (!values.equals(getPersistedStringSet(null))) getSharedPreferences().edit().putStringSet(mKey, values).apply();
        return true;
    }

    public Set<String> getPersistedStringSet(Set<String> defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getStringSet(mKey, defaultReturnValue) : defaultReturnValue;
    }

    @Override
    public String toString() {
        // A null title prints as "null" here; the library leaves out an empty title or summary and
        // joins the rest with one space.
        return mTitle + (mSummary != null ? " " + mSummary : "");
    }
}
