/*
 * Dimensioned image that also reports its bytes per row.
 */
package app.drawing;

public interface BitmapImage extends Dimensioned {
  int getRowBytes();
}
