/*
 * Marker interface that adds no methods to GLSurfaceView.Renderer.
 */
package app.render.gl;

import android.opengl.GLSurfaceView;

public interface GlRenderer extends GLSurfaceView.Renderer {}
