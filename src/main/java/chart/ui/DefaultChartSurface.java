package chart.ui;

import android.content.Context;

import chart.z_2;

public final class DefaultChartSurface extends z_2 {
	public DefaultChartSurface(Context context, P3.b_2 xAxisRange) {
		super(context);
		m3.c_2 modifier = H;
		m3.d_2 newModifier = new m3.d_2();

		if(modifier != newModifier) {
			m3.c_2 gestureHandler = H;
			L3.a_2.h(this, gestureHandler);
			H = newModifier;
			L3.a_2.g(this, newModifier);
			C(true);
		}

		// 8 is View.GONE, so the surface starts hidden.
		setVisibility(8);
		u0(v3.a_2.Always);
		if(M != xAxisRange) {
			M = xAxisRange;
			C(true);
		}

	}
}
