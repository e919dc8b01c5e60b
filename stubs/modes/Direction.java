// Stand-in for the chart library's Direction2D (commercial AAR; the project's files name it
// modes.Direction): the axes a gesture modifier acts on.
package modes;

public enum Direction {
    XDirection, YDirection, XyDirection
}
