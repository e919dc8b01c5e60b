// Stand-in for a marker supertype of the chart library's axis interface (commercial AAR).
package app.theme;

public interface ThemeAware {
}
