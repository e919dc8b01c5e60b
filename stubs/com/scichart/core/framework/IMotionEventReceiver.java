// Stand-in for the chart library's receiver of a chart view's motion events (commercial AAR).
package com.scichart.core.framework;

import android.view.MotionEvent;

public interface IMotionEventReceiver {
    boolean onTouch(MotionEvent event);

    boolean onGenericMotion(MotionEvent event);
}
