package callbacks;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import io.valmerix.InfraSoundRecorder.R;

/** Marks the header while private mode keeps the recordings off the server. */
public final class PrivateModeObserver implements Observer<Boolean> {
    public final TextView header;

    public PrivateModeObserver(TextView header) {
        this.header = header;
    }

    @Override
    public void onChanged(Boolean privateMode) {
        header.setText(privateMode != null && privateMode ? R.string.graph_private_mode : R.string.graph_public_mode);
    }
}
