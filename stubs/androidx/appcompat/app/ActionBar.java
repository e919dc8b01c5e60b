// Stand-in for AppCompat's ActionBar (AAR-only library): the support action bar, handing on to the
// framework action bar that the activity's Toolbar provides.
package androidx.appcompat.app;

public abstract class ActionBar {

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setTitle(CharSequence title);

    static ActionBar wrap(final android.app.ActionBar bar) {
        return new ActionBar() {
            @Override
            public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
                bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }

            @Override
            public void setTitle(CharSequence title) {
                bar.setTitle(title);
            }
        };
    }
}
