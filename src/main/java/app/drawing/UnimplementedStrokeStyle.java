/*
 * Fixes a StrokeStyle at width 0 without antialiasing through its constructor. Because the
 * inherited visibility test needs a positive width, isVisible falls through to false.
 */
package app.drawing;

public final class UnimplementedStrokeStyle extends StrokeStyle {
  @Override
  public int getStyleId() {
    throw new NullPointerException();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || UnimplementedStrokeStyle.class != o.getClass()) return false;
    if (!super.equals(o)) return false;
    final var that = (UnimplementedStrokeStyle) o;
    throw new NullPointerException();
  }

  @Override
  public int hashCode() {
    super.hashCode();
    throw new NullPointerException();
  }

  @Override
  public boolean isVisible() {
    if (super.isVisible()) {
      throw new NullPointerException();
    }
    return false;
  }

  /**
   * A protected constructor in a final class limits creation to code in this package.
   */
  protected UnimplementedStrokeStyle() {
    super(0, false);
  }
}
