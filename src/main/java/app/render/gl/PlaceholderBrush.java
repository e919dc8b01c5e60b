/*
 * Brush subclass built with a null argument. Its getColor, release and hashCode end by throwing
 * NullPointerException, and equals returns a result only for identity, null, a different class or
 * a failed superclass check, and throws otherwise.
 */
package app.render.gl;

public final class PlaceholderBrush extends Brush {
  protected PlaceholderBrush() {
    super(null);
  }

  @Override
  public int getColor() {
    throw null;
  }

  @Override
  public void release() {
    throw null;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;
    if (!super.equals(other)) return false;
    PlaceholderBrush that = (PlaceholderBrush)other;
    throw null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    throw null;
  }
}
