/*
 * Callback that takes a view and its insets and returns the insets to pass on.
 */
package app.runtime;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsApplier {
    WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets);
}
