// Stand-in for the chart library's device kind of a usage report (commercial AAR).
package com.scichart.core.licensing;

public enum DeviceType {
    Emulator, Mobile
}
