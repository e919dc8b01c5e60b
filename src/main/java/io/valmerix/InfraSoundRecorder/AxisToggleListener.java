/*
 * Cycles the shown sensor axis X → Y → Z → X for the graph's current display mode. It saves the
 * choice under a per-mode preference key and shows it on the button. During playback it also asks
 * over the EventBus for the current position to be reloaded.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.Button;

public final class AxisToggleListener implements View.OnClickListener {

    public final GraphFragment panel;
    public final Button button;

    public AxisToggleListener(GraphFragment panel, Button button) {
        this.panel = panel;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        RecorderViewModel vm = panel.recorderModel;
        RecorderViewModel.ChannelSettings s = vm.channels.get(panel.sensorDisplayMode);
        // A display mode with no channel settings has nothing to toggle, so the click does
        // nothing.
        if (s == null) return;
        switch (s.axis) {
            case 'X':
                s.axis = 'Y';
                break;
            case 'Y':
                s.axis = 'Z';
                break;
            default:
                s.axis = 'X'; // Z, or any other value, wraps back to X
        }
        String axis = String.valueOf(s.axis);
        // The key is "SensAxis" followed by the mode, e.g. mode 2 is stored as "SensAxis2";
        // apply() writes asynchronously.
        panel.prefs.edit().putString("SensAxis"+ panel.sensorDisplayMode, axis).apply();
        button.setText(axis);
        if (panel.recorderModel.playbackMode)
            // Reload & redraw sensor data for current position and selected axis
            EventBus.getDefault().post(new EventMessage("request", "pbCurrent"));
    }
}
