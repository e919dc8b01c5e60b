/*
 * Contract for adding or removing batches of annotations described by a collection change, and for
 * clearing every annotation.
 */
package chart.ui;

import app.chart.Annotation;
import collection.CollectionChange;

public interface AnnotationRegistry {
	void addAnnotations(CollectionChange<? extends Annotation> annotations);

	void removeAnnotations(CollectionChange<? extends Annotation> annotations);

	void clearAnnotations();
}
