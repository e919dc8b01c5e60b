package styles;

/**
 * Stand-in for the chart library's base of pen, brush and text styles (a library internal without a public
 * name), as far as the project's drawing classes that app/util reaches need it.
 */
public abstract class BaseStyle {
    public abstract boolean isVisible();
}
