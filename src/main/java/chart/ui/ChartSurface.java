package chart.ui;

import U3.s_2;

import java.util.concurrent.locks.ReadWriteLock;

import app.chart.p_2;

import chart.t_2;

/**
 * Layout listeners added through addLayoutListener are removed through removeLayoutListener.
 * getLock exposes the surface's ReadWriteLock to callers.
 */
public interface ChartSurface extends ThemedSurface, TimedSurfaceControl, I3.i_2 {
	void applyTheme(int themeId);

	void setGestureState(h3.a_2 gestureState);

	void addLayoutListener(t_2 listener);

	u3.i_2 getAdornerLayer();

	p_2 getAnnotationOverlaySurface();

	p_2 getAnnotationUnderlaySurface();

	d3.a_2 getAnnotations();

	c3.f_2 getLayoutManager();

	ReadWriteLock getLock();

	U3.m_2 getRenderSurface();

	d3.f_2 getRenderableSeries();

	ChartSurfaceApi getRenderableSeriesArea();

	s_2 getRenderableSeriesAreaBorderStyle();

	U3.b_2 getRenderableSeriesAreaFillStyle();

	s3.b_2 getViewportManager();

	d3.b_2 getXAxes();

	d3.b_2 getYAxes();

	void removeLayoutListener(t_2 listener);
}
