// Stand-in for the chart library's style base (commercial AAR): pens, brushes and fonts say
// whether they draw anything.
package styles;

public abstract class BaseStyle {
    public abstract boolean isVisible();

    /** Readies what the style draws with before a renderer uses it; solid styles need nothing. */
    public void prepare() {
    }
}
