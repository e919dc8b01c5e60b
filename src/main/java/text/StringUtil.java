package text;

/** String helpers R8 outlined from the recording service. */
public final class StringUtil {
    private StringUtil() {
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static String withNumber(int n, String prefix) {
        return prefix + n;
    }
}
