package app.drawing;

/**
 * Stand-in for the chart library's texture mapping mode, under the name the project's RenderContext uses, as
 * far as the drawing interfaces that app/util reaches need it.
 */
public enum FillMode {
    PerPrimitive
}
