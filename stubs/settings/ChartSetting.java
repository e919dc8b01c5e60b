// Stand-in for the chart library's modifier setting change (commercial AAR).
package settings;

public final class ChartSetting {
}
