// Stand-in for the chart library's usage-report sender (commercial AAR). It sends nothing: no
// remote host is known and no report may leave the machine.
package com.scichart.core.licensing;

public final class SessionReportSender implements Runnable {
    public final SessionReport report;

    public SessionReportSender(int attempt, SessionReport report) {
        this.report = report;
    }

    @Override
    public void run() {
    }
}
