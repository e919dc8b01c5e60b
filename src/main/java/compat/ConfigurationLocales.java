package compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {
    public static LocaleList getLocales(Configuration configuration) {
        LocaleList locales = configuration.getLocales();
        return locales;
    }

    public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        // The impl must hold an android.os.LocaleList, because unwrap() is cast to one here.
        configuration.setLocales((LocaleList) localeListCompat.impl.unwrap());
    }
}
