package app.runtime;

import android.view.View;

/**
 * Receives the view and its incoming insets state; returns the state to use afterwards.
 */
public interface InsetsListener {
    InsetsState applyInsets(View v, InsetsState insets);
}
