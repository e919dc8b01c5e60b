package io.valmerix.InfraSoundRecorder;

import android.view.View;

/** The login screen's "leave" button: back to the app without signing in (the result set in onCreate stays). */
public final class LeaveClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LeaveClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
