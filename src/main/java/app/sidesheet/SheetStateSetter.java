/*
 * Accessibility action that moves a side sheet to a fixed target state. The transitional states 1
 * and 2 are refused with an exception. Without a live view, only the recorded state changes;
 * otherwise a SheetSettleRunnable settles the view, either posted when a layout is pending on an
 * attached view or run at once.
 */
package app.sidesheet;

import app.runtime.AltitudeValidator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetStateSetter implements AccessibilityViewCommand {
    public final SideSheetBehavior sheet;
    public final int state;

    public SheetStateSetter(SideSheetBehavior sideSheetBehavior, int i) {
        this.sheet = sideSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {

        SideSheetBehavior sheet = this.sheet;
        sheet.getClass();

        int state = this.state;

        // States 1 and 2 are named DRAGGING and SETTLING in the message built here, and both are
        // rejected with IllegalArgumentException.
        if (state == 1 || state == 2) {
            String stateStr = state == 1 ? "DRAGGING" : "SETTLING";
            throw new IllegalArgumentException(
                    AltitudeValidator.concat(new StringBuilder("STATE_"), stateStr, " should not be set externally."));
        }

        Reference reference = sheet.viewRef;

        // With no view to animate, only the behavior's stored state is updated, and the action
        // still reports success.
        if (reference == null || reference.get() == null) {
            sheet.setStateInternal(state);
            return true;
        }

        View view2 = (View)sheet.viewRef.get();
        SheetSettleRunnable sheetSettleRunnable = new SheetSettleRunnable(sheet, state);
        ViewParent parent = view2.getParent();

        // Wait for a pending layout pass before settling when the view is attached
        if (parent != null && parent.isLayoutRequested()) {
            WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewCompat.animatorMap;
            // Posting happens only for an attached view. A detached view, like one whose parent
            // has no pending layout, is settled immediately below.
            if (view2.isAttachedToWindow()) {
                view2.post(sheetSettleRunnable);
                return true;
            }
        }
        sheetSettleRunnable.run();
        return true;
    }

}
