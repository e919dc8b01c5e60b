// Stand-in for the chart library's com.scichart.core.framework.IAttachable (commercial AAR): a
// chart part that attaches to the services of the part that holds it.
package com.scichart.core.framework;

import com.scichart.core.IServiceContainer;

public interface IAttachable {
    void attachTo(IServiceContainer services);

    void detach();

    boolean isAttached();
}
