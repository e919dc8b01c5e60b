// Stand-in for the chart library's com.scichart.charting.numerics.labelProviders.ILabelProvider
// (commercial AAR): turns an axis' tick values into label text.
package com.scichart.charting.numerics.labelProviders;

import com.scichart.core.framework.IAttachable;

public interface ILabelProvider extends IAttachable {
    CharSequence formatLabel(Comparable dataValue);
}
