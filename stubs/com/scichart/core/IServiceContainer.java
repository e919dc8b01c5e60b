// Stand-in for the chart library's com.scichart.core.IServiceContainer (commercial AAR): finds a
// chart part's services by type.
package com.scichart.core;

public interface IServiceContainer {
    <T> T getService(Class<T> type);
}
