// Stand-in for the chart library's view-container interface (commercial AAR): a chart view that
// takes child views, as a ViewGroup does.
package com.scichart.core.framework;

import android.view.View;

public interface IViewContainer {
    void addView(View view);

    void removeView(View view);
}
