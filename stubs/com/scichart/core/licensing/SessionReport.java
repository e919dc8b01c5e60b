// Stand-in for the chart library's usage-report data (commercial AAR). Only made behind a valid
// licence, which the credential-store stand-in never reports.
package com.scichart.core.licensing;

public final class SessionReport {
    public final String userId;
    public final String sessionId;
    public final DeviceType deviceType;

    public SessionReport(String userId, String sessionId, DeviceType deviceType) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.deviceType = deviceType;
    }
}
