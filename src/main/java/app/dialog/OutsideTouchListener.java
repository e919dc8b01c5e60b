/*
 * Passes touches that land outside a dialog's content view to the dialog as outside touches. The
 * constructor keeps the margin offsets and the window touch slop; onTouch tests the point against
 * the content rectangle shifted by those margins, leaves touches inside unconsumed, and turns a
 * copy of an UP event into an OUTSIDE event.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
  public final int left, top, touchSlop;
  public final Dialog dialog;

  public OutsideTouchListener(final Dialog dialog, final Rect margins) {
    this.dialog = dialog;
    left = margins.left;
    top = margins.top;
    this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  // Forwards touches outside the content area to the dialog as outside touches.
  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    var content = v.findViewById(android.R.id.content);
    if (
      new RectF(
        content.getLeft() + left,
        content.getTop() + top,
        content.getLeft() + left + content.getWidth(),
        content.getTop() + top + content.getHeight()
      ).contains(event.getX(), event.getY())
    ) return false;
    final var copy = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      copy.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    // Below API 28 the copy becomes a DOWN event placed slop plus one pixel past the top-left
    // corner; a slop of 8 gives (-9, -9).
    if (Build.VERSION.SDK_INT < 28) {
      copy.setAction(MotionEvent.ACTION_DOWN);
      final int x = -touchSlop - 1, y = -touchSlop - 1;
      copy.setLocation(x, y);
    }
    v.performClick();
    return dialog.onTouchEvent(copy);
  }
}
