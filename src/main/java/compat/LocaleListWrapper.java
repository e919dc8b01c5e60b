package compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Every call is passed through to the wrapped LocaleList.
 */
public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList list;

    /**
     * The argument must be an android.os.LocaleList, or the cast here fails.
     */
    public LocaleListWrapper(Object rawLocaleList) {
        this.list = (LocaleList) rawLocaleList;
    }

    @Override
    public final String toLanguageTags() {
        return this.list.toLanguageTags();
    }

    @Override
    public final Object unwrap() {
        return this.list;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares against the other side's unwrapped list, so two wrappers over equal lists are
        // equal.
        return obj instanceof LocaleListInterface
                && this.list.equals(((LocaleListInterface) obj).unwrap());
    }

    @Override
    public final Locale get(int i) {
        return this.list.get(i);
    }

    @Override
    public final int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final String toString() {
        return this.list.toString();
    }
}
