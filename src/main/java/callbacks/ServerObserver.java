package callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import io.valmerix.InfraSoundRecorder.GraphFragment;

/** Shows the server's status text on the graph screen when it changes. */
public final class ServerObserver implements Observer<String> {
    public final GraphFragment owner;

    public ServerObserver(GraphFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String status) {
        if (owner.activity != null && status != null && !status.isEmpty()) {
            Toast.makeText(owner.activity, status, Toast.LENGTH_LONG).show();
        }
    }
}
