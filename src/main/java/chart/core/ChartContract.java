/*
 * Bundles service lookup, attachment, touch, style, layout, context and annotation roles into one
 * component contract, and redeclares only isEnabled.
 */
package chart.core;

import input.TouchListener;
import com.scichart.core.framework.IAttachable;
import app.chart.style.StyleCallback;
import chart.ui.AnnotationRegistry;
import app.framework.ContextAware;
import com.scichart.core.IServiceProvider;
import view.LayoutElement;

public interface ChartContract extends IServiceProvider, IAttachable, TouchListener, StyleCallback, LayoutElement, ContextAware, AnnotationRegistry {
  @Override
  boolean isEnabled();
}
