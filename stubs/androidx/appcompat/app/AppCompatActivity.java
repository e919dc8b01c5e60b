// Stand-in for AppCompat's AppCompatActivity (AAR-only library): a FragmentActivity whose support
// action bar is a Toolbar from its layout (the framework's setActionBar; the theme must have no
// window action bar, as with AppCompat).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private android.app.ActionBar wrapped;
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        wrapped = null;
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (bar != wrapped) {
            wrapped = bar;
            supportActionBar = ActionBar.wrap(bar);
        }
        return supportActionBar;
    }
}
