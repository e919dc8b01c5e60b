package app.chart;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * <p>
 * Holds the coordinates used to lay out an annotation: two points (pt1, pt2),
 * an offset, and the annotation's bounds on the annotations surface.
 * </p>
 *
 * <p>
 * equals() and hashCode() compare/hash all four fields.
 * </p>
 */
public final class AnnotationCoordinates implements app.resources.Clearable {

    /**
     * The first point.
     */
    public final PointF
    pt1 = new PointF();

    /**
     * The second point.
     */
    public final PointF
    pt2 = new PointF();

    /**
     * The offset of the annotation.
     */
    public final Point offset = new Point();

    /**
     * The bounds of the annotation on the annotations surface.
     */
    public final Rect annotationsSurfaceBounds = new Rect();

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact-class check keeps equals symmetric. Since the class is final, this matches an
        // instanceof test.
        if (o == null || o.getClass() != AnnotationCoordinates.class)
            return false;

        AnnotationCoordinates other = (AnnotationCoordinates) o;
        return pt1.equals(other.pt1)
                && pt2.equals(other.pt2)
                && offset.equals(other.offset)
                && annotationsSurfaceBounds.equals(other.annotationsSurfaceBounds)
                ;

    }

    // Resets both points to NaN, the offset to the origin and the bounds to empty.
    @Override
    public final void clear() {
        // NaN marks a point as unset. Callers must test it with Float.isNaN, because NaN compares
        // unequal to every float, including itself.
        pt1.set(Float.NaN, Float.NaN);
        pt2.set(Float.NaN, Float.NaN);
        offset.set(0, 0);
        annotationsSurfaceBounds.setEmpty();
    }

    /**
     * The fields are mutable objects. The hash changes whenever any of them is modified, so an
     * instance must not be changed while stored in a hash-based collection.
     */
    @Override
    public final int hashCode() {
        // This combines the same four fields, in the same order, as equals. Changing one method
        // requires changing the other.
        int result = pt1.hashCode();
        result = 31 * result + pt2.hashCode();
        result = 31 * result + offset.hashCode();
        result = 31 * result + annotationsSurfaceBounds.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "AnnotationCoordinates{" +
                "pt1=" + pt1 +
                ", pt2=" + pt2 +
                ", offset=" + offset +
                ", annotationsSurfaceBounds=" + annotationsSurfaceBounds +
                '}';
    }

}
