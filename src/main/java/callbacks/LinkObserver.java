package callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import io.valmerix.InfraSoundRecorder.GraphFragment;
import io.valmerix.InfraSoundRecorder.R;

/** Tells the graph screen's user when the link to the data server comes up or goes down. */
public final class LinkObserver implements Observer<Boolean> {
    public final GraphFragment owner;

    public LinkObserver(GraphFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Boolean connected) {
        if (owner.activity != null && connected != null) {
            Toast.makeText(owner.activity, connected ? R.string.graph_connected : R.string.graph_not_connected, Toast.LENGTH_SHORT).show();
        }
    }
}
