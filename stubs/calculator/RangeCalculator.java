// Stand-in for the chart library's range calculation helper interface (commercial AAR): attached
// to an axis, it computes the axis' data range.
package calculator;

import com.scichart.core.framework.IAttachable;

public interface RangeCalculator extends IAttachable {
}
