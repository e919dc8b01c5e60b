// Stand-in for the chart library's UI-thread helper (commercial AAR): runs view work on the main
// thread, at once when already there.
package com.scichart.core.framework;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class UiThread {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThread() {
    }

    public static void run(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else MAIN.post(action);
    }

    /** Redraws a view. */
    public static final class Redraw implements Runnable {
        private final View view;

        public Redraw(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.invalidate();
        }
    }
}
