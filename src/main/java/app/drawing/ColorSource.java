/*
 * Releasable source of a single int color.
 */
package app.drawing;

import resources.Releasable;

public interface ColorSource extends Releasable {
  int getColor();
}
