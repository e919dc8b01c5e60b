package androidx.core.view.accessibility;

import android.view.View;

/*
 * Stand-in for AndroidX Core's AccessibilityViewCommand (an AAR this build can't use): an
 * accessibility action performed on a view, with the action's arguments.
 */
public interface AccessibilityViewCommand {
    boolean perform(View view, CommandArguments arguments);

    /** The arguments of an accessibility action; the side-sheet command takes none. */
    abstract class CommandArguments {
    }
}
