// Stand-in for the chart library's viewport manager (commercial AAR): told when an axis' visible
// range changed, so the surface redraws.
package com.scichart.charting.viewportManagers;

public interface IViewportManager {
}
