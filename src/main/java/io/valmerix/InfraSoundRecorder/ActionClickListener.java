/*
 * Handles two kinds of click, chosen by type. Type 0 treats target as a LoginActivity and opens
 * the registration page in a browser, picking the dev or prod URL string from the app config's
 * devServerMode flag; if no app can take the intent, it shows a long toast instead. Any other type
 * treats target as a GraphFragment: it posts a playback "pbNext" request on the EventBus only
 * while the zoom-in flag is set, then hides both zoom buttons.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The cast of target depends on type, so a listener built with a mismatched pair throws
        // ClassCastException on its first click.
        switch (type) {
            case 0:
                int defaultResult = LoginActivity.defaultResult;
                LoginActivity activityLoginActivity = (LoginActivity) this.target;

                try {
                    activityLoginActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            activityLoginActivity.getString(
                                    activityLoginActivity.appComponent.config.appConfig.devServerMode ?
                                    R.string.reg_dev_url : R.string.reg_prod_url))));
                } catch (ActivityNotFoundException ignored) {
                    Toast.makeText(activityLoginActivity.getApplicationContext(), "Browser not found\nGo sensorlab.example", Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            default:
                GraphFragment fragment = (GraphFragment) target;

                if (fragment.zoomInVisible)
                    EventBus.getDefault().post(new EventMessage("request", "pbNext"));
                fragment.zoomInButton.setVisibility(View.INVISIBLE);
                fragment.zoomOutButton.setVisibility(View.INVISIBLE);
        }
    }
}
