/*
 * Listener contract: given a view and its insets, returns the resulting insets.
 */
package app.runtime;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets);
}
