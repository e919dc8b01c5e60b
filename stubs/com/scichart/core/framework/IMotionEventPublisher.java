// Stand-in for the chart library's publisher of a chart view's motion events (commercial AAR).
package com.scichart.core.framework;

public interface IMotionEventPublisher {
    void subscribe(IMotionEventReceiver receiver);

    void unsubscribe(IMotionEventReceiver receiver);
}
