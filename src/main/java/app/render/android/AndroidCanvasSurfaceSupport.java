/*
 * Declares an empty final class with no fields or methods.
 */
package app.render.android;

public final class AndroidCanvasSurfaceSupport {
}
