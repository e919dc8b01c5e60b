/*
 * Releasable text resource that measures a string into a Rect.
 */
package app.drawing;

import android.graphics.Rect;

import resources.Releasable;

public interface TextPrimitive extends Releasable {
  void measureText(final String text, final Rect rect);
}
