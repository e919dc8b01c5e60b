package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

/**
 * toggle button for showing the spectra of the current sensor
 */
public final class SpectraToggleListener implements View.OnClickListener {

    public final GraphFragment owner;

    public SpectraToggleListener(GraphFragment org) {
        owner = org;
    }

    @Override
    public final void onClick(View view) {
        // Flips spectraEnabled for the current display mode and saves it as "sensSpectra" plus the
        // mode, e.g. "sensSpectra1", before asking for "graphRefresh".
        RecorderViewModel.ChannelSettings chs = owner.recorderModel.channels.get(owner.sensorDisplayMode);
        if (chs == null) return;    // no samples from this sensor yet, as in the multi and axis switches
        chs.spectraEnabled = !chs.spectraEnabled;
        owner.prefs.edit().putBoolean("sensSpectra" + owner.sensorDisplayMode, chs.spectraEnabled).apply();
        EventBus.getDefault().post(new EventMessage("request", "graphRefresh"));
    }
}
