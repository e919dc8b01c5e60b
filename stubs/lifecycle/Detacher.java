// Stand-in for the chart library's detach helper of modifier groups (commercial AAR).
package lifecycle;

import lists.RenderableList;

public final class Detacher {

    private Detacher() {
    }

    /** Detaches the group's modifiers. */
    public static void detachAll(Object owner, RenderableList modifiers) {
        if (modifiers != null) modifiers.detach();
    }
}
