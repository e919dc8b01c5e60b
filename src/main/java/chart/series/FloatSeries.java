/*
 * ValuesSeries whose clear also sets its two float fields to NaN.
 */
package chart.series;

public class FloatSeries extends ValuesSeries {

	public float xValue;
	public float yValue;

	@Override
	public final void clear() {
		super.clear();

		yValue = Float.NaN;
		xValue = Float.NaN;
	}
}
