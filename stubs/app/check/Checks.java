// Placeholder written by the chart issues only so that app/util/AppUtils (which chart code calls)
// compiles; the logging issue (3) owns this type: replace this file by its version.
package app.check;

public final class Checks {
    private Checks() {
    }

    public static void notNull(String message, Object value) {
        if (value == null) throw new NullPointerException(message);
    }
}
