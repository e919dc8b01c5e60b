package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

/**
 * toggle button for a linear or logarithmic frequency scale of the spectrum and spectrogram
 */
public final class ScaleToggleListener implements View.OnClickListener {

    public final GraphFragment owner;

    public ScaleToggleListener(GraphFragment org) {
        owner = org;
    }

    @Override
    public final void onClick(View view) {
        // The graph is rebuilt with the other scale; the new spectra are computed for it.
        owner.recorderModel.logScale = !owner.recorderModel.logScale;
        owner.recorderModel.computeScaleValues();
        EventBus.getDefault().post(new EventMessage("request", "graphRefresh"));
    }
}
