/*
 * Component and Host that accepts a surface renderer and answers isRendering.
 */
package app.drawing;

import com.scichart.drawing.common.IRenderSurfaceRenderer;
import resources.Component;
import resources.Host;

public interface RenderView extends Component, Host {
  void setRenderer(IRenderSurfaceRenderer runnableExtRunnable);

  boolean isRendering();
}
