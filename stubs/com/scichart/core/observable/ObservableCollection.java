// Stand-in for the chart library's com.scichart.core.observable.ObservableCollection (commercial
// AAR): a list of chart parts (axes, series, annotations, modifiers).
package com.scichart.core.observable;

import java.util.ArrayList;

public class ObservableCollection<T> extends ArrayList<T> {
}
