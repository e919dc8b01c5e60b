package app.chart;

import com.scichart.core.framework.IView;

/**
 * <p>
 * An extension to {@link I3.j_2} that represents the adorner layer for
 * annotation interactions, to which annotations can be added and from which
 * they can be removed.
 * </p>
 */
public interface AdornerLayer extends IView {
    /**
     * Adds an annotation to the adorner layer.
     *
     * @param annotation the annotation to add
     */
    void addAnnotation(AnnotationShape annotation);

    /**
     * Removes an annotation from the adorner layer.
     *
     * @param annotation the annotation to remove
     */
    void removeAnnotation(AnnotationShape annotation);
}
