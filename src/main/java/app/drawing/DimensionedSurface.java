/*
 * Subtype of Dimensioned that RenderContext.createSurface returns.
 */
package app.drawing;

public interface DimensionedSurface extends Dimensioned {
}
