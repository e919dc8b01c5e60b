// Stand-in for the chart library's per-axis render state holder (commercial AAR): the ticks,
// label texts and pixel coordinates an axis computed for its next frame.
package rendering;

import java.util.ArrayList;

public final class RenderContext {
    /** The formatted label of each major tick. */
    public final ArrayList<CharSequence> labels = new ArrayList<>();
}
