package egl;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * Stand-in for the EGL core of the graphics library that the app bundled (library not identified;
 * named as its callers name it): the display and config that window surfaces are made on.
 */
public final class EglCore {
    public EGLDisplay display;
    public EGLConfig config;
    public Object settings;
}
