package enums;

/** Oneof cases that R8 unboxed to ints: the case enum's ordinal plus one, 0 for none. */
public class ValueCases {

    public static boolean equalsValue(int a, int b) {
        return a == b;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
