package chart.ui;

public interface AnnotationRegistry {
	/**
	 * Annotations are added and removed as whole K3.a_2 batches.
	 */
	void addAnnotations(K3.a_2<? extends A3.f_2> annotations);

	void removeAnnotations(K3.a_2<? extends A3.f_2> annotations);

	void clearAnnotations();
}
