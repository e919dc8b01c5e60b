package chart.ui;

public interface SurfaceCallbackRegistry {
	/**
	 * Surface callbacks are added and removed one K3.a_2 at a time.
	 */
	void addSurfaceCallback(K3.a_2<v3.n_2> callback);

	void removeSurfaceCallback(K3.a_2<v3.n_2> callback);

	void suspendUpdates();

	void resumeUpdates();
}
