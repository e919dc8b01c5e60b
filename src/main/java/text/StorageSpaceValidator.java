package text;

import app.runtime.AltitudeValidator;

/** Builds one string from its parts; R8 outlined the app's string joins into this class. */
public final class StorageSpaceValidator {

    public static String concat(Object... parts) {
        return AltitudeValidator.concat(parts);
    }
}
