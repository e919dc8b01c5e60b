package chart.ui;

import com.scichart.charting.visuals.SciChartSurface;

public final class AnnotationSurfaceListener implements y3.a_2 {
	public final SciChartSurface surface;

	public AnnotationSurfaceListener(SciChartSurface surface) {
		this.surface = surface;
	}

	@Override
	public final void k1(int type, K3.a_2<?> item) {
		SciChartSurface chartSurface = this.surface;
		d3.a_2 annotations;
		switch (type) {
			case 1:
				annotations = chartSurface.C;
				if(annotations != null) {
					G.e.l(annotations, item);
				}

				return;
			case 2:
				annotations = chartSurface.C;
				if(annotations != null) {
					G.e.n(annotations, item);
				}

				return;
			default:
				return;
		}
	}

	@Override
	public final void n(int type) {
		SciChartSurface chartSurface = this.surface;
		d3.a_2 annotations;
		switch (type) {
			case 1:
				annotations = chartSurface.C;
				if(annotations != null) {
					G.e.m(annotations);
				}

				return;
			case 2:
				annotations = chartSurface.C;
				if(annotations != null) {
					G.e.o(annotations);
				}

				return;
			default:
				return;
		}
	}
}
