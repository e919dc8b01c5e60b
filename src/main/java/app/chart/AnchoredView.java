package app.chart;

import android.content.Context;

import I3.t_2;

import app.chart.b_2;
import app.chart.h_2;
import app.chart.y_2;

/**
 * <p>
 * A base class that anchors a view to a horizontal and a vertical anchor
 * point. It exposes two public observable properties:
 * </p>
 * <ul>
 * <li>{@link #horizontalAnchor} of type {@code I3.t_2<h_2>}</li>
 * <li>{@link #verticalAnchor}   of type {@code I3.t_2<y_2>}</li>
 * </ul>
 */
public abstract class AnchoredView extends b_2 {
    /**
     * The horizontal anchor point, {@link h_2#Left} by default.
     */
    public final t_2<h_2> horizontalAnchor;

    /**
     * The vertical anchor point, {@link y_2#Top} by default.
     */
    public final t_2<y_2> verticalAnchor;

    /**
     * Constructs an AnchoredView with default anchoring:
     * <ul>
     * <li> horizontalAnchor = {@link h_2#Left}</li>
     * <li> verticalAnchor = {@link y_2#Top}</li>
     * </ul>
     *
     * @param context the Android {@link Context}
     */
    public AnchoredView(Context context) {
        super(context);
        // These assignments run only after super(context) returns. Code reached from the
        // superclass constructor therefore sees both anchor fields as null.
        horizontalAnchor = new t_2<>(h_2.Left);
        verticalAnchor = new t_2<>(y_2.Top);
    }

    /**
     * Returns the current horizontal anchor point.
     *
     * @return the current horizontal anchor point
     */
    public final h_2
    getHorizontalAnchorPoint() {
        // This reads the holder's current value and notifies nobody.
        return horizontalAnchor.a;
    }

    /**
     * Returns the current vertical anchor point.
     *
     * @return the current vertical anchor point
     */
    public final y_2 getVerticalAnchorPoint() {
        return verticalAnchor.a;
    }

    /**
     * Sets the horizontal anchor point.
     *
     * @param horizontalAnchor the new horizontal anchor point
     */
    public final void setHorizontalAnchorPoint(h_2 horizontalAnchor) {
        // The value goes through the holder's b() rather than replacing the field. The parameter
        // shadows the field, so this. is needed to reach the holder.
        this.horizontalAnchor.b(horizontalAnchor);
    }

    /**
     * Sets the vertical anchor point.
     *
     * @param verticalAnchor the new vertical anchor point
     */
    public final void setVerticalAnchorPoint(y_2 verticalAnchor) {
        // The parameter shadows the field here too, so the write goes to the existing holder
        // through this.
        this.verticalAnchor.b(verticalAnchor);
    }

    /**
     * <h1>Builder</h1>
     * <p>
     * A {@link b_2.a_2} for {@link AnchoredView}.
     * </p>
     *
     * @param <TAnchored> the concrete subclass of {@link AnchoredView} being built
     */
    public abstract static class AnchoredBuilder<TAnchored extends AnchoredView> extends b_2.a_2<TAnchored> {
        /**
         * concreteView is forwarded unchanged to b_2.a_2.
         */
        public AnchoredBuilder(b_2 concreteView) {
            super(concreteView);
        }
    }
}
