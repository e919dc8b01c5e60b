// Stand-in for the chart library's visible-range animator interface (commercial AAR).
package animation;

import app.range.Range;

import com.scichart.core.framework.IAttachable;

public interface SeriesType extends IAttachable {
    void animate(Range range, long durationMillis);
}
