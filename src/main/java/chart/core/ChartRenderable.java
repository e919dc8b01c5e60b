/*
 * Adds frame rendering, settings, pausing, visibility, and event, annotation and surface-callback
 * delivery to the component contract; ChartGroup forwards these to each child.
 */
package chart.core;

import collection.CollectionChange;
import render.RenderFrame;
import settings.ChartSetting;
import chart.ui.AnnotationRegistry;
import chart.ui.ChartEventSink;
import chart.ui.SurfaceCallbackRegistry;

public interface ChartRenderable extends ChartContract, AnnotationRegistry, SurfaceCallbackRegistry, ChartEventSink {
  void onFrame(RenderFrame renderContext);
  void onSettings(CollectionChange<ChartSetting> settings);
  void onPauseRenderers();

  boolean isVisible();
}
