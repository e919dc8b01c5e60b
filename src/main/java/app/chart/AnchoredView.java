package app.chart;

import android.content.Context;

import com.scichart.charting.visuals.annotations.AnnotationBase;
import com.scichart.charting.visuals.annotations.AnnotationBuilder;
import com.scichart.charting.visuals.annotations.HorizontalAnchorPoint;
import com.scichart.charting.visuals.annotations.VerticalAnchorPoint;
import properties.Property;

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
public abstract class AnchoredView extends AnnotationBase {
    /**
     * The horizontal anchor point, {@link h_2#Left} by default.
     */
    public final Property<HorizontalAnchorPoint> horizontalAnchor;

    /**
     * The vertical anchor point, {@link y_2#Top} by default.
     */
    public final Property<VerticalAnchorPoint> verticalAnchor;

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
        horizontalAnchor = new Property<>(invalidator, HorizontalAnchorPoint.Left);
        verticalAnchor = new Property<>(invalidator, VerticalAnchorPoint.Top);
    }

    /**
     * Returns the current horizontal anchor point.
     *
     * @return the current horizontal anchor point
     */
    public final HorizontalAnchorPoint
    getHorizontalAnchorPoint() {
        // This reads the holder's current value and notifies nobody.
        return horizontalAnchor.value;
    }

    /**
     * Returns the current vertical anchor point.
     *
     * @return the current vertical anchor point
     */
    public final VerticalAnchorPoint getVerticalAnchorPoint() {
        return verticalAnchor.value;
    }

    /**
     * Sets the horizontal anchor point.
     *
     * @param horizontalAnchor the new horizontal anchor point
     */
    public final void setHorizontalAnchorPoint(HorizontalAnchorPoint horizontalAnchor) {
        // The value goes through the holder's b() rather than replacing the field. The parameter
        // shadows the field, so this. is needed to reach the holder.
        this.horizontalAnchor.setValue(horizontalAnchor);
    }

    /**
     * Sets the vertical anchor point.
     *
     * @param verticalAnchor the new vertical anchor point
     */
    public final void setVerticalAnchorPoint(VerticalAnchorPoint verticalAnchor) {
        // The parameter shadows the field here too, so the write goes to the existing holder
        // through this.
        this.verticalAnchor.setValue(verticalAnchor);
    }

    /**
     * <h1>Builder</h1>
     * <p>
     * A {@link b_2.a_2} for {@link AnchoredView}.
     * </p>
     *
     * @param <TAnchored> the concrete subclass of {@link AnchoredView} being built
     */
    @Override
    protected final float anchorOffsetX() {
        HorizontalAnchorPoint anchor = horizontalAnchor.value;
        return anchor == HorizontalAnchorPoint.Left ? 0 : anchor == HorizontalAnchorPoint.Center ? getWidth() / 2f : getWidth();
    }

    @Override
    protected final float anchorOffsetY() {
        VerticalAnchorPoint anchor = verticalAnchor.value;
        return anchor == VerticalAnchorPoint.Top ? 0 : anchor == VerticalAnchorPoint.Center ? getHeight() / 2f : getHeight();
    }

    public abstract static class AnchoredBuilder<TAnchored extends AnchoredView> extends AnnotationBuilder<TAnchored> {
        /**
         * concreteView is forwarded unchanged to b_2.a_2.
         */
        public AnchoredBuilder(AnnotationBase concreteView) {
            super(concreteView);
        }
    }
}
