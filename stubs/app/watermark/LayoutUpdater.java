// Stand-in for the chart library's layout helper (an internal class of the commercial chart AAR):
// a posted request to lay a view out again.
package app.watermark;

import android.view.View;

public final class LayoutUpdater {

    private LayoutUpdater() {
    }

    public static final class Relayout implements Runnable {
        private final View view;

        public Relayout(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }
}
