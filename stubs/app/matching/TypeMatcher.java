// Stand-in for the chart library's axis type check (an internal interface of the commercial chart
// AAR): attached to an axis, it fails unless the axis is of the type it expects.
package app.matching;

import com.scichart.core.framework.IAttachable;

public interface TypeMatcher extends IAttachable {
}
