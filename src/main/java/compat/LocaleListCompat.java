package compat;

import android.os.LocaleList;

import android.icu.util.ULocale;

import java.util.Locale;

/**
 * Wraps a platform LocaleList. Equality, hash and text all come from the wrapped list.
 */
public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListInterface impl;

    public static final class Api24Impl {
        public static LocaleList createLocaleList(Locale... localeArr) {
            return new LocaleList(localeArr);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    public static final class Api21Impl {
        /**
         * A pseudo-locale never matches a different locale by language and script, even one of the
         * same language.
         */
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        /**
         * True when both locales share a language and script. If no script can be inferred for the
         * first, the countries must match unless its country is empty. Example: en-XA against
         * en-US gives false, since en-XA is a pseudo-locale.
         */
        public static boolean matchesLanguageAndScript(Locale locale, Locale locale2) {
            if (locale.equals(locale2)) {
                return true;
            }
            if (!locale.getLanguage().equals(locale2.getLanguage())) {
                return false;
            }
            Locale[] localeArr = PSEUDO_LOCALES;
            for (Locale pseudoLocale : localeArr) {
                if (pseudoLocale.equals(locale)) {
                    return false;
                }
            }
            for (Locale pseudoLocale : localeArr) {
                if (pseudoLocale.equals(locale2)) {
                    return false;
                }
            }
            // The script comes from likely subtags, so a locale without an explicit script still
            // gets one where one can be inferred.
            String script = ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(locale2.getCountry());
            }
            return script.equals(ULocale.addLikelySubtags(ULocale.forLocale(locale2)).getScript());
        }
    }

    static {
        Locale[] items = new Locale[0];
        EMPTY = new LocaleListCompat(new LocaleListWrapper(Api24Impl.createLocaleList(items)));
    }

    public LocaleListCompat(LocaleListWrapper localeListWrapper) {
        this.impl = localeListWrapper;
    }

    /**
     * Null or empty input gives the shared EMPTY list. The limit of -1 keeps trailing empty
     * entries, so "en,fr," yields three locales, the last built from an empty tag.
     */
    public static LocaleListCompat forLanguageTags(String str) {
        if (str != null && !str.isEmpty()) {
            String[] tags = str.split(",", -1);
            int length = tags.length;
            Locale[] localeArray = new Locale[length];
            for (int i = 0; i < length; i++) {
                localeArray[i] = Api21Impl.forLanguageTag(tags[i]);
            }
            return new LocaleListCompat(new LocaleListWrapper(Api24Impl.createLocaleList(localeArray)));
        }
        return EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LocaleListCompat)) {
            return false;
        }
        LocaleListCompat other = (LocaleListCompat) obj;
        return this.impl.equals(other.impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
