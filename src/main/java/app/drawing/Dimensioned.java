/*
 * Releasable resource with integer width and height.
 */
package app.drawing;

import resources.Releasable;

public interface Dimensioned extends Releasable {
  int getWidth();

  int getHeight();
}
