/*
 * ValuesSeries with two public boolean flags and no added behavior.
 */
package chart.series;

public final class BoolSeries extends ValuesSeries {

	public boolean xEnabled;
	public boolean yEnabled;
}
