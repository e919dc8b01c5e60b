package chart.ui;

/**
 * Delay, current time and duration are all passed as long values.
 */
public interface TimedSurfaceControl extends I3.g_2, I3.i_2 {
	void setStartDelay(long delay);

	void reset();

	void setCurrentTime(long time);

	void setDuration(long duration);
}
