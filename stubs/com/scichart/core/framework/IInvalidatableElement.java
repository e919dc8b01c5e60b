// Stand-in for the chart library's com.scichart.core.framework.IInvalidatableElement (commercial
// AAR): a chart part that can be asked to redraw.
package com.scichart.core.framework;

public interface IInvalidatableElement {
    void invalidateElement();
}
