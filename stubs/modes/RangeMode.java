// Stand-in for the chart library's ClipModeTarget (commercial AAR; the project's files name it
// modes.RangeMode): which range a scrolled axis is clipped to.
package modes;

public enum RangeMode {
    MaximumRange, DataRange, VisibleRangeLimit
}
