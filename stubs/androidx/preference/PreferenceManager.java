// Stand-in for AndroidX Preference's PreferenceManager (AAR-only library): inflates preference XML
// into a PreferenceScreen attached to a SharedPreferences file (by default the package's
// "<package>_preferences"), which writes each preference's XML default where no value is stored.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;

public class PreferenceManager {
    public static final String KEY_HAS_SET_DEFAULT_VALUES = "_has_set_default_values";

    private final Context mContext;
    private String mSharedPreferencesName;
    private int mSharedPreferencesMode = Context.MODE_PRIVATE;
    private SharedPreferences mSharedPreferences;
    private PreferenceScreen mPreferenceScreen;
    PreferenceFragmentCompat mFragment;

    public PreferenceManager(Context context) {
        mContext = context;
        mSharedPreferencesName = getDefaultSharedPreferencesName(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static void setDefaultValues(Context context, int resId, boolean readAgain) {
        setDefaultValues(context, getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE, resId, readAgain);
    }

    public static void setDefaultValues(Context context, String sharedPreferencesName, int sharedPreferencesMode,
                                        int resId, boolean readAgain) {
        SharedPreferences flags = context.getSharedPreferences(KEY_HAS_SET_DEFAULT_VALUES, Context.MODE_PRIVATE);
        if (readAgain || !flags.getBoolean(KEY_HAS_SET_DEFAULT_VALUES, false)) {
            PreferenceManager manager = new PreferenceManager(context);
            manager.setSharedPreferencesName(sharedPreferencesName);
            manager.setSharedPreferencesMode(sharedPreferencesMode);
            manager.inflateFromResource(context, resId, null);
            flags.edit().putBoolean(KEY_HAS_SET_DEFAULT_VALUES, true).apply();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getSharedPreferencesName() {
        return mSharedPreferencesName;
    }

    public void setSharedPreferencesName(String name) {
        mSharedPreferencesName = name;
        mSharedPreferences = null;
    }

    public void setSharedPreferencesMode(int mode) {
        mSharedPreferencesMode = mode;
        mSharedPreferences = null;
    }

    public SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(mSharedPreferencesName, mSharedPreferencesMode);
        }
        return mSharedPreferences;
    }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public boolean setPreferences(PreferenceScreen preferenceScreen) {
        if (preferenceScreen == mPreferenceScreen) return false;
        if (mPreferenceScreen != null) mPreferenceScreen.onDetached();
        mPreferenceScreen = preferenceScreen;
        return true;
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    /**
     * Builds the tree of the XML resource: each tag names a class of this package or a full class
     * name, made with its (Context, AttributeSet) constructor; an <intent> tag sets its parent's intent.
     */
    public PreferenceScreen inflateFromResource(Context context, int resId, PreferenceScreen rootPreferences) {
        ArrayDeque<Preference> stack = new ArrayDeque<>();
        PreferenceScreen root = rootPreferences;
        // Each default written while attaching is applied at once here; the library holds back
        // commits during inflation and applies the collected edits in one step at the end.
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.END_TAG) {
                    if (!"intent".equals(parser.getName())) stack.pop();
                    continue;
                }
                if (type != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                if ("intent".equals(name)) {
                    Object action = Preference.attr(context, attrs, "action", true);
                    Object data = Preference.attr(context, attrs, "data", true);
                    // Only action and data are read from an intent tag here; the library also
                    // takes targetPackage, targetClass, mimeType, category and extra, while here a
                    // child tag such as extra goes down the preference-class path and fails.
                    Intent intent = new Intent((String) action);
                    if (data != null) intent.setData(Uri.parse((String) data));
                    stack.peek().setIntent(intent);
                    continue;
                }
                Preference preference;
                if (stack.isEmpty() && root != null) {
                    preference = root;
                } else {
                    Class<?> cls = Class.forName(name.indexOf('.') >= 0 ? name : "androidx.preference." + name);
                    Constructor<?> ctor = cls.getConstructor(Context.class, AttributeSet.class);
                    ctor.setAccessible(true);
                    preference = (Preference) ctor.newInstance(context, attrs);
                }
                if (stack.isEmpty()) {
                    if (!(preference instanceof PreferenceScreen)) {
                        throw new IllegalArgumentException("Preference XML must start with a PreferenceScreen");
                    }
                    root = (PreferenceScreen) preference;
                    root.onAttachedToHierarchy(this);
                } else if (stack.peek() instanceof PreferenceGroup) {
                    ((PreferenceGroup) stack.peek()).addPreference(preference);
                }
                stack.push(preference);
            }
        } catch (ReflectiveOperationException | java.io.IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalStateException("Cannot inflate preference XML " + Integer.toHexString(resId), e);
        }
        return root;
    }
}
