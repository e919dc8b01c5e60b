package text;

/** Starts a string builder with the given parts; R8 outlined the app's builder starts into this class. */
public final class Concat {
    private Concat() {
    }

    public static StringBuilder pair(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder triple(Object a, Object b, Object c) {
        return pair(a, b).append(c);
    }
}
