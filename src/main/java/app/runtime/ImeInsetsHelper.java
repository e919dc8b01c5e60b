/*
 * Shows the soft keyboard through one of two strategies picked at construction. From API 30,
 * ApiR30Impl asks a WindowInsetsController to show the IME, preferring a controller passed in over
 * the view's own. Below API 30, or with no controller at all, LegacyImpl picks a focused view and
 * posts a DeferredTask of kind 0, which calls showSoftInput on it.
 */
package app.runtime;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

/**
 * This is a helper class with an unified API to show soft input method (IME). This would
 * dispatch actions to [WindowInsetsController] on API 30 and above, or manually show IME
 * on lower than API 30.
 */
public final class ImeInsetsHelper {
    public final LegacyImpl impl;

    public static final class ApiR30Impl extends LegacyImpl {
        /**
         * Set only by the deprecated constructor; when present it takes priority over view2's
         * controller.
         */
        public WindowInsetsController controller;
        /**
         * The same view as the inherited field when built from a view, and null when built from a
         * controller.
         */
        public View view2;

        public ApiR30Impl(View view) {
            super(view);
        }

        @Override // app.runtime.ImeInsetsHelper.LegacyImpl
        public final void showIme() {
            WindowInsetsController controller;
            View view = this.view2;
            if (view != null && Build.VERSION.SDK_INT < 33) {
                // Queried below API 33; the result is not used
                ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
            }
            WindowInsetsController windowInsetsController = this.controller;
            if (windowInsetsController == null) {
                View view2 = this.view2;
                if (view2 != null) {
                    controller = view2.getWindowInsetsController();
                } else {
                    controller = null;
                }
                windowInsetsController = controller;
            }
            if (windowInsetsController != null) {
                windowInsetsController.show(WindowInsets.Type.ime());
            } else {
                // Reached only when no controller exists; the legacy path then returns at once if
                // this instance was built without a view.
                super.showIme();
            }
        }
    }

    public static class BaseImpl {
    }

    public static class LegacyImpl extends BaseImpl {
        public final View view;

        public LegacyImpl(View view) {
            this.view = view;
        }

        public void showIme() {
            View view = this.view;
            if (view == null) {
                return;
            }
            View focusView;
            // A text editor, or any view in layout-editor edit mode, takes focus itself; otherwise
            // the view already holding focus in the window is used, and the content root when none
            // does.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focusView = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focusView = view;
            }
            if (focusView == null) {
                focusView = view.getRootView().findViewById(android.R.id.content);
            }
            // Without window focus nothing is shown; posting defers the keyboard request until the
            // view's message queue runs it, after the focus handling in progress.
            if (focusView == null || !focusView.hasWindowFocus()) {
                return;
            }
            focusView.post(new DeferredTask(0, focusView));
        }
    }

    public ImeInsetsHelper(View view) {
        // The implementation is picked once, so the controller path is used only from API 30.
        if (Build.VERSION.SDK_INT < 30) {
            this.impl = new LegacyImpl(view);
            return;
        }
        ApiR30Impl apiR30Impl = new ApiR30Impl(view);
        apiR30Impl.view2 = view;
        this.impl = apiR30Impl;
    }

    @Deprecated
    public ImeInsetsHelper(WindowInsetsController windowInsetsController) {
        // Built without a view, so the legacy fallback has nothing to focus if the controller is
        // null.
        ApiR30Impl apiR30Impl = new ApiR30Impl(null);
        apiR30Impl.controller = windowInsetsController;
        this.impl = apiR30Impl;
    }
}
