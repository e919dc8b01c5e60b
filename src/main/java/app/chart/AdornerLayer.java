package app.chart;

/**
 * <p>
 * An extension to {@link I3.j_2} that represents the adorner layer for
 * annotation interactions, to which annotations can be added and from which
 * they can be removed.
 * </p>
 */
public interface AdornerLayer extends I3.j_2 {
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
