// Stand-in for the chart library's service-provider interface (commercial AAR): a chart part that
// holds a service container.
package com.scichart.core;

public interface IServiceProvider {
    IServiceContainer getServices();
}
