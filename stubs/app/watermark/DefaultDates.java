// Stand-in for the chart library's default date constant (an internal class of the commercial
// chart AAR): the bound a new date range starts with.
package app.watermark;

import java.util.Date;

public final class DefaultDates {

    public static final Date DEFAULT_DATE = new Date(0);

    private DefaultDates() {
    }
}
