/*
 * Turns each version string the graph screen observes into a long toast, built from a formatted
 * string resource.
 */
package api;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import io.valmerix.InfraSoundRecorder.GraphFragment;
import io.valmerix.InfraSoundRecorder.R;

/** Tells the graph screen's user of the app version the server announces. */
public final class VersionObserver implements Observer<String> {
    public final GraphFragment owner;

    public VersionObserver(GraphFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String version) {
        // Skips the toast when the fragment has no activity to show it in, or when no version was
        // announced.
        if (owner.activity != null && version != null) {
            Toast.makeText(owner.activity, owner.getString(R.string.graph_new_version, version), Toast.LENGTH_LONG).show();
        }
    }
}
