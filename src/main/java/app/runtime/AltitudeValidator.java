package app.runtime;

/** Builds one string from its parts; R8 outlined the app's string joins into this class. */
public class AltitudeValidator {

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
