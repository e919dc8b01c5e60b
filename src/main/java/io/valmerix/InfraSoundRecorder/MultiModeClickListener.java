package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Single class to handle one-line onClick case code
 * Leave zero argument modes at the top.
 */
public final class MultiModeClickListener implements View.OnClickListener {

    //	mode order must match constructor callers:
    //		0	LoginActivity:showPassword
    //		1	GraphFragment:baseDiffMode
    //		other	password visibility end icon
    public final int mode;
    public final Object target;

    /**
     * mod selects the onClick branch and fixes the type target must have: 0 needs a LoginActivity,
     * 1 a GraphFragment; other values do nothing. A mismatch throws ClassCastException on
     * click.
     */
    public MultiModeClickListener(int mod, Object org) {
        mode   = mod;
        target = org;
    }

    @Override
    public final void onClick(View view) {
        GraphFragment      gfTgt;
        LoginActivity      laTgt;
        switch (mode) {
            case 0:
                laTgt = (LoginActivity)target;
                // serverChecked doubles as the show-password flag. When it is true, the plain-text
                // transformation is in place.
                if (laTgt.serverChecked) {
                    laTgt.serverChecked = false;
                    laTgt.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else {
                    laTgt.serverChecked = true;
                    laTgt.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case 1:
                gfTgt = (GraphFragment)target;
                Button btn = (Button) view;
                // Settings are kept per sensorDisplayMode. If the mode has no entry, the click
                // does nothing: no toast and nothing stored.
                RecorderViewModel.ChannelSettings chs = gfTgt.recorderModel.channels.get(gfTgt.sensorDisplayMode);
                if (chs != null) {
                    chs.dyEnabled = !chs.dyEnabled;
                    if (gfTgt.activity != null) {
                        if (chs.dyEnabled) {
                            btn.setTextColor(gfTgt.defaultColor);
                            Toast.makeText(gfTgt.activity, gfTgt.getString(2131886554), Toast.LENGTH_SHORT).show();
                        } else {
                            btn.setTextColor(Color.WHITE);
                            Toast.makeText(gfTgt.activity, gfTgt.getString(2131886553), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The key is "sensDY" plus the mode number, e.g. "sensDY2", so each display
                    // mode keeps its own setting. It is saved even when there is no activity for
                    // the toast.
                    gfTgt.prefs.edit().putBoolean("sensDY" + gfTgt.sensorDisplayMode, chs.dyEnabled).apply();
                    if (gfTgt.recorderModel.playbackMode)      //	refresh the current playback
                        EventBus.getDefault().post(new EventMessage("request", "pbCurrent"));
                }
                break;
    }
    }
}
