/*
 * Maps one WindowInsetsCompat to another, with no view involved.
 */
package app.runtime;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsTransformer {
    WindowInsetsCompat transform(WindowInsetsCompat insets);
}
