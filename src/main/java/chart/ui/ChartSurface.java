/*
 * Contract for a complete chart surface. It combines themed, timed and suspendable behaviour with
 * access to the X and Y axes, renderable series and their drawing area, annotations with their
 * overlay and underlay surfaces, layout and viewport managers, the render view, the adorner layer
 * and the chart modifiers. It also exposes a read-write lock, the border and fill styles of the
 * series area, and registration of layout listeners.
 */
package chart.ui;

import app.drawing.PaintDecorator;
import app.drawing.RenderView;
import app.drawing.StrokeStyle;
import com.scichart.charting.model.AnnotationCollection;
import com.scichart.charting.model.AxisCollection;
import com.scichart.charting.model.RenderableSeriesCollection;
import com.scichart.charting.viewportManagers.IViewportManager;
import com.scichart.charting.visuals.annotations.IAnnotationSurface;
import com.scichart.charting.visuals.layout.ILayoutManager;
import com.scichart.core.framework.ISuspendable;
import gesture.GestureState;

import java.util.concurrent.locks.ReadWriteLock;

import app.chart.AdornerLayer;

import chart.ChartModifier;

public interface ChartSurface extends ThemedSurface, TimedSurfaceControl, ISuspendable {
	void applyTheme(int themeId);

	void setGestureState(GestureState gestureState);

	/**
	 * Layout listeners are ChartModifier instances and are removed again through
	 * removeLayoutListener.
	 */
	void addLayoutListener(ChartModifier listener);

	AdornerLayer getAdornerLayer();

	IAnnotationSurface getAnnotationOverlaySurface();

	IAnnotationSurface getAnnotationUnderlaySurface();

	AnnotationCollection getAnnotations();

	ILayoutManager getLayoutManager();

	ReadWriteLock getLock();

	RenderView getRenderSurface();

	RenderableSeriesCollection getRenderableSeries();

	ChartSurfaceApi getRenderableSeriesArea();

	StrokeStyle getRenderableSeriesAreaBorderStyle();

	PaintDecorator getRenderableSeriesAreaFillStyle();

	IViewportManager getViewportManager();

	AxisCollection getXAxes();

	AxisCollection getYAxes();

	void removeLayoutListener(ChartModifier listener);
	int getWidth();
	int getHeight();
	lists.RenderableList getChartModifiers();
	void setAnnotations(AnnotationCollection annotations);
}
