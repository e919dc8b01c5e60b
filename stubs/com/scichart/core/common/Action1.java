// Stand-in for the chart library's com.scichart.core.common.Action1 (commercial AAR): a callback
// with one argument.
package com.scichart.core.common;

public interface Action1<T> {
    void execute(T arg);
}
