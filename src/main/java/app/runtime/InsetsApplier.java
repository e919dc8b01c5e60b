package app.runtime;

import android.view.View;

/**
 * Same contract as InsetsListener, but over InsetsHolder values.
 */
public interface InsetsApplier {
    InsetsHolder applyInsets(View v, InsetsHolder insets);
}
