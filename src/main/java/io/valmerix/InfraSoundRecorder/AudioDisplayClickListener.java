package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.text.Editable;
import android.view.View;

/**
 * Single class to handle one-line onClick case code
 * Leave zero argument modes at the top.
 */
public final class AudioDisplayClickListener implements View.OnClickListener {

    //	mode order must match constructor callers:
    //		0	GraphFragment:disp mode btn
    //		other	clear text end icon
    public final int mode;
    public final Object target;

    /**
     * mod 0 needs a GraphFragment target; other values do nothing.
     */
    public AudioDisplayClickListener(int mod, Object org) {
        mode   = mod;
        target = org;
    }

    @Override
    public final void onClick(View view) {
        GraphFragment      gf;
        String             txt;
        switch (mode) {
            case 0:
                gf = (GraphFragment)target;
                txt = gf.recorderModel.audioDisplayType;
                // Cycles F to S, W to F, and anything else to W. The leading ';' is stripped
                // before storing, so only the letter is saved.
                switch (txt){        //	varying decode range
                    case "F": txt = ";S";
                        break;
                    case "W": txt = ";F";
                        break;
                    default:
                        txt = ";W";
                }
                gf.prefs.edit().putString("pref_key_audio_disp",txt.substring(1)).apply();
                EventBus.getDefault().post(new EventMessage("request","graphRefresh"));        //   reflect new scale
                break;

        }
    }
}
