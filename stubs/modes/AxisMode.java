// Stand-in for the chart library's ClipMode (commercial AAR; the project's files name it
// modes.AxisMode): how a scrolled axis range is held at the edges of its limit.
package modes;

public enum AxisMode {
    None, StretchAtExtents, ClipAtMin, ClipAtMax, ClipAtExtents
}
