/*
 * Task that settles a side sheet into the state it was built with, acting on the view held in the
 * behavior's view reference at the moment it runs.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetSettleRunnable implements Runnable {
    public final SideSheetBehavior sheet;
    public final int state;

    public SheetSettleRunnable(SideSheetBehavior sideSheetBehavior, int i) {
        this.sheet = sideSheetBehavior;
        this.state = i;
    }

    @Override
    public final void run() {
        SideSheetBehavior sheet = this.sheet;

        View view = (View) sheet.viewRef.get();

        // If the reference no longer yields a view when the task runs, nothing happens.
        if (view != null) {
            sheet.startSettling(view, state, false);
        }
    }
}
