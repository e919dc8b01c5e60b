package compat;

import java.util.Locale;

/**
 * A locale list abstraction; unwrap() returns the underlying platform object.
 */
public interface LocaleListInterface {
    String toLanguageTags();

    Object unwrap();

    Locale get(int i);

    boolean isEmpty();

    int size();
}
