package chart.core;

import input.TouchListener;
import services.Attachable;
import app.chart.style.StyleCallback;
import chart.ui.AnnotationRegistry;
import view.ContextElement;
import view.LayoutElement;

public interface ChartContract extends Attachable, TouchListener, StyleCallback, LayoutElement, ContextElement, AnnotationRegistry {
  /**
   * ChartComponent answers this with a final field that is always true.
   */
  @Override
  boolean isEnabled();
}
