// Stand-in for the chart library's view interface (commercial AAR): a chart part backed by an
// Android view.
package com.scichart.core.framework;

import android.view.View;

public interface IView {
    View getView();

    void postInvalidate();
}
