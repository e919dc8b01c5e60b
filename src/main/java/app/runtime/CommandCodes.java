package app.runtime;

/** ControlMessages.Command's "Cmd" oneof case, unboxed by R8: field number to case ordinal plus one (0 if unknown). */
public class CommandCodes {

    private static final int[] NUMBERS = {4, 5, 6, 8, 9, 10, 16, 17, 18, 19, 14, 15, 0};

    public static int forNumber(int number) {
        for (int i = 0; i < NUMBERS.length; i++) {
            if (NUMBERS[i] == number) {
                return i + 1;
            }
        }
        return 0;
    }
}
