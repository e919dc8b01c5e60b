/*
 * Base chart component that registers itself in its own attachable service container under both of
 * its contract interfaces, so a lookup by either type returns this object. Most lifecycle, render,
 * settings, annotation and event callbacks are empty here, and subclasses override the ones they
 * need. attachTo links the container to the host, takes the chart surface from the host's
 * services, and applies the cached style for that surface's theme when one exists. The context and
 * axis lookups return null until the container reports attached, because chartView is only set
 * during attachTo.
 */
package chart.core;

import android.content.Context;

import app.chart.Annotation;
import chart.ChartSurface;
import com.scichart.core.AttachableServiceContainer;
import com.scichart.core.IServiceContainer;
import com.scichart.core.observable.ObservableCollection;
import collection.CollectionChange;
import events.ChartEvent;
import input.ModifierTouchEvent;
import input.TouchListener;
import render.RenderFrame;
import settings.ChartSetting;
import app.chart.style.RenderableSeriesStyle;
import app.chart.style.StyleCache;
import app.util.AppUtils;

public abstract class ChartComponent implements ChartRenderable, ChartContract, TouchListener {
  /**
   * Computed once from the runtime class, so each subclass reports its own simple name rather than
   * this base class name.
   */
  public final String className;
  public final AttachableServiceContainer services;
  /**
   * Final and set to true, so isEnabled, which is also final, returns true for every component
   * built on this class.
   */
  public final boolean enabled;
  /**
   * Defaults to false. ChartGroup passes an already handled event only to children whose isVisible
   * returns true.
   */
  public boolean visible;
  /**
   * Null until attachTo runs; the detach methods of the subclasses set it back to null.
   */
  public chart.ui.ChartSurface chartView;

  public ChartComponent() {
    this.className = getClass().getSimpleName();
    this.services = new AttachableServiceContainer();
    this.enabled = true;
    // Registering under both interfaces means a lookup for either ChartContract or ChartRenderable
    // finds this same instance.
    this.services.<ChartContract>registerService(ChartContract.class, this);
    this.services.<ChartRenderable>registerService(ChartRenderable.class, this);
  }

  @Override
  public final boolean isAttached() {
    return this.services.attached;
  }

  @Override
  public void addAnnotations(CollectionChange<? extends Annotation> annotations) {
  }

  @Override
  public void addSurfaceCallback(CollectionChange<ChartSurface> subscriptions) {
  }

  @Override
  public void suspendUpdates() {
  }

  @Override
  public void onPauseRenderers() {
  }

  @Override
  public void resumeUpdates() {
  }

  @Override
  public void removeAnnotations(CollectionChange<? extends Annotation> annotations) {
  }

  @Override
  public void removeSurfaceCallback(CollectionChange<ChartSurface> subscriptions) {
  }

  @Override
  public void clearAnnotations() {
  }

  @Override
  public void onFrame(RenderFrame frame) {
  }

  @Override
  public void onInteraction(ModifierTouchEvent modifierEvent) {
  }

  @Override
  public void onSettings(CollectionChange<ChartSetting> settings) {
  }

  @Override
  public void handleEvent(ChartEvent event) {
  }

  @Override
  public void attachTo(IServiceContainer services) {
    this.services.attachTo(services);
    // Read from the host container that is passed in, not from this component's own container. The
    // host must supply a chart.ui.ChartSurface, because the next line calls getTheme on the result
    // without a null check.
    this.chartView = services.getService(chart.ui.ChartSurface.class);
    RenderableSeriesStyle theme = StyleCache.getStyle(this.chartView.getTheme());
    // When no style is cached for the theme, apply is skipped and the component keeps its current
    // styling.
    if (theme != null) {
      apply(theme);
    }
  }

  @Override
  public void apply(RenderableSeriesStyle style) {
  }

  @Override
  public final Context getContext() {
    // Before attach, chartView can still be null, so the attached flag is checked before it is
    // dereferenced.
    if (!this.services.attached) {
      return null;
    }
    return this.chartView.getContext();
  }

  @Override
  public final IServiceContainer getServices() {
    return this.services;
  }

  /**
   * Returns the one highlighted X axis, or null when detached or when there are no X axes. With
   * axes [A, B*, C], where only B is highlighted, the loop returns B. If both B and C are
   * highlighted, it throws when it reaches C. If none is highlighted, it throws after the loop.
   */
  public final ChartSurface getXAxis() {
    if (!this.services.attached) {
      return null;
    }
    ObservableCollection<ChartSurface> list = this.chartView.getXAxes();
    if (AppUtils.isNullOrEmpty(list)) {
      return null;
    }
    ChartSurface item = null;
    int j = list.size();
    for (int i = 0; i < j; i++) {
      ChartSurface chartSurface = list.get(i);
      if (chartSurface.isHighlighted()) {
        if (item != null) {
          throw new UnsupportedOperationException("There is more than on element");
        }
        item = chartSurface;
      }
    }
    if (item == null) {
      throw new UnsupportedOperationException("There is no match");
    }
    return item;
  }

  @Override
  public final boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public final boolean isVisible() {
    return this.visible;
  }
}
