// Stand-in for the chart library's com.scichart.drawing.common.TextureMappingMode (commercial
// AAR): whether a gradient or texture brush spans each primitive or the whole screen.
package com.scichart.drawing.common;

public enum TextureMappingMode {
    PerPrimitive, PerScreen
}
