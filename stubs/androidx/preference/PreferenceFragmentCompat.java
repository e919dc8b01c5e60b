// Stand-in for AndroidX Preference's PreferenceFragmentCompat (AAR-only library): a fragment that
// shows a PreferenceScreen as a scrolling list of rows (category headers, title and summary, a switch
// for SwitchPreference, or the preference's own layout), rebinds a row when its preference changes,
// and opens the list, text or multi-select dialog of a clicked DialogPreference.
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class PreferenceFragmentCompat extends Fragment {
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";
    private static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    private PreferenceManager mPreferenceManager;
    private LinearLayout mList;
    private final HashMap<Preference, PreferenceViewHolder> mRows = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebuild = this::bindPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        mPreferenceManager.mFragment = this;
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args != null ? args.getString(ARG_PREFERENCE_ROOT) : null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    public PreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceManager.getPreferenceScreen();
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        if (mPreferenceManager.setPreferences(preferenceScreen)) onHierarchyChanged();
    }

    public void addPreferencesFromResource(int preferencesResId) {
        setPreferenceScreen(mPreferenceManager.inflateFromResource(requireContext(), preferencesResId, getPreferenceScreen()));
    }

    public void setPreferencesFromResource(int preferencesResId, String key) {
        PreferenceScreen xmlRoot = mPreferenceManager.inflateFromResource(requireContext(), preferencesResId, null);
        Object root = xmlRoot;
        if (key != null) {
            root = xmlRoot.findPreference(key);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
            }
        }
        setPreferenceScreen((PreferenceScreen) root);
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return mPreferenceManager == null ? null : mPreferenceManager.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every visible row is built at once inside a ScrollView; the library shows rows in a
        // RecyclerView, and its default row layouts add an icon frame and a widget frame that
        // these rows lack.
        ScrollView scroll = new ScrollView(inflater.getContext());
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindPreferences();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRebuild);
        mList = null;
        mRows.clear();
        super.onDestroyView();
    }

    /** Shows the dialog of a ListPreference, EditTextPreference or MultiSelectListPreference. */
    public void onDisplayPreferenceDialog(Preference preference) {
        // Unlike the library, no callback fragment or activity implementing
        // OnPreferenceDisplayDialogCallback is asked first to show the dialog itself.
        if (getParentFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) return;
        DialogFragment f;
        if (preference instanceof EditTextPreference) {
            f = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else if (preference instanceof ListPreference) {
            f = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else if (preference instanceof MultiSelectListPreference) {
            f = MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        } else {
            throw new IllegalArgumentException("Cannot display dialog for an unknown Preference type: "
                    + preference.getClass().getSimpleName());
        }
        f.setTargetFragment(this, 0);
        f.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    void onPreferenceChanged(Preference preference) {
        PreferenceViewHolder holder = mRows.get(preference);
        if (holder != null) preference.onBindViewHolder(holder);
    }

    void onHierarchyChanged() {
        if (mList == null) return;
        mHandler.removeCallbacks(mRebuild);
        mHandler.post(mRebuild);
    }

    private void bindPreferences() {
        if (mList == null) return;
        mList.removeAllViews();
        mRows.clear();
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) addRows(screen);
    }

    private void addRows(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (!p.isVisible()) continue;
            View row = p.getLayoutResource() != 0
                    ? LayoutInflater.from(mList.getContext()).inflate(p.getLayoutResource(), mList, false)
                    : defaultRow(mList.getContext(), p);
            PreferenceViewHolder holder = new PreferenceViewHolder(row);
            mRows.put(p, holder);
            mList.addView(row);
            p.onBindViewHolder(holder);
            // Each group's children are listed inline here, a nested PreferenceScreen included;
            // the library flattens only groups on the same screen as their children, so a nested
            // PreferenceScreen shows as one row.
            if (p instanceof PreferenceGroup) addRows((PreferenceGroup) p);
        }
    }

    private static View defaultRow(Context context, Preference p) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(p instanceof PreferenceCategory ? 14 : 16);
        if (p instanceof PreferenceCategory) title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        TextView summary = new TextView(context);
        summary.setId(android.R.id.summary);
        texts.addView(summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (p instanceof SwitchPreference) {
            Switch widget = new Switch(context);
            widget.setId(android.R.id.checkbox);
            widget.setClickable(false);
            widget.setFocusable(false);
            row.addView(widget);
        }
        return row;
    }
}
