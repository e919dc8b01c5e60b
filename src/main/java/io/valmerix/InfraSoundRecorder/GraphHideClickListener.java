package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

/**
 * Single class to handle one-line onClick case code
 * Leave zero argument modes at the top.
 */
public final class GraphHideClickListener implements View.OnClickListener {

    //	mode order must match constructor callers:
    //		0	GraphFragment:prog rec
    //		other	dropdown end icon
    public final int    mode;
    public final Object target;

    /**
     * mod 0 needs a GraphFragment target; other values do nothing. The wrong type throws
     * ClassCastException.
     */
    public GraphHideClickListener(int mod,Object org) {
        mode    = mod;
        target  = org;
    }

    @Override
    public final void onClick(View view) {
        GraphFragment gf;
        switch (mode) {
            case 0:
                gf = (GraphFragment)target;
                // "pbPrev" is requested only while zoomOutVisible is set. Both arrows are hidden
                // in every case.
                if (gf.zoomOutVisible)
                    EventBus.getDefault().post(new EventMessage("request","pbPrev"));
                gf.zoomInButton.setVisibility(View.INVISIBLE);
                gf.zoomOutButton.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
