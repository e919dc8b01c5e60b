// Stand-in for the chart library's date limits (an internal class of the commercial chart AAR):
// the smallest and largest dates a date axis knows.
package app.watermark;

import java.util.Date;

public final class DateLimits {

    public static final Date MIN = new Date(Long.MIN_VALUE);
    public static final Date MAX = new Date(Long.MAX_VALUE);

    private DateLimits() {
    }
}
