/*
 * Dispatches three unrelated callbacks through one object whose target must match the interface
 * used, or the cast throws ClassCastException. As a WebSocket connect callback it updates an
 * UploadTask's time-server connection state. As an activity-result callback it checks a folder
 * chosen for MainActivity, manages persisted URI grants and sets the recording path. As an
 * Observer on a GraphFragment it either auto-starts the graph or, when built with a sensor graph,
 * swaps heatmap spectra.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

import app.device.AppLogger;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import handlers.MessageHandler;

import io.valmerix.InfraSoundRecorder.ConfirmDialogListener;
import io.valmerix.InfraSoundRecorder.DialogActionListener;
import io.valmerix.InfraSoundRecorder.GraphFragment;
import io.valmerix.InfraSoundRecorder.MainActivity;
import io.valmerix.InfraSoundRecorder.ModeDialogListener;
import io.valmerix.InfraSoundRecorder.RecorderViewModel;
import io.valmerix.InfraSoundRecorder.UploadTask;

import text.Concat;

/**
 * Callback shared by several interfaces; the interface it is invoked through decides
 * how {@code target} is used.
 */
public final class MultiCallback implements AsyncHttpClient.WebSocketConnectCallback,
        ActivityResultCallback, Observer {
    public final Object target;

    public MultiCallback(final Object target) {
        this.target = target;
    }

    @Override
    public void onCompleted(final Exception e, final WebSocket webSocket) {
        UploadTask client = (UploadTask) target;
        // Cleared before branching, so it is false after either outcome.
        client.timeConnecting = false;
        if (e != null) {
            // log the failure only once until a connection succeeds
            if (!client.timeOffline) {
                AppLogger.info("BGT", "no time connection," + client.timeServerUrl + " SOCKET exc:" + e);
            }
            client.timeOffline = true;
            // Together with timeOffline, dropping the socket leaves the task with no time
            // connection.
            client.timeSocket = null;
            // The error is reported only while scanDone is set, and clearing it limits this to one
            // report each time scanDone is set.
            if (client.scanDone) {
                UploadTask.reportError("Time Sync:" + client.timeServerUrl + "\n" + e.getLocalizedMessage());
                client.scanDone = false;
            }
        } else {
            client.timeSocket = webSocket;
            client.timeOffline = false;
            AppLogger.info("BGT", "time connection " + client.timeServerUrl);
            WebSocket socket = client.timeSocket;
            // Incoming messages on the new socket go to a MessageHandler of kind 4 bound to this
            // UploadTask.
            MessageHandler handler = new MessageHandler(4, client);
            socket.setDataCallback(handler);
        }
    }

    @Override
    public void onActivityResult(final Object o) {
        ActivityResult result = (ActivityResult) o;
        int i = MainActivity.defaultFlags;
        final MainActivity activity = (MainActivity) target;
        Intent data = result.getData();
        String pathStr = "";
        // Any other result code, or a missing Intent, leaves the recording path untouched.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String folder = "";
            if (uri != null) {
                folder = uri.getPath();
            }
            // A missing URI, a null path, or a path already inside a ValmeRix folder is rejected
            // with a dialog, and the recording path is set to empty.
            if (uri == null || folder == null || folder.contains("/ValmeRix/") || folder.contains(":ValmeRix/")) {
                // Example: a picked tree URI whose path is /tree/primary:ValmeRix/data contains
                // :ValmeRix/ and takes this branch; the dialog shows that path, or --- when the
                // URI is null.
                String selected = "---";
                if (uri != null) {
                    selected = uri.getPath();
                }
                String message = Concat.pair(selected, "\n\n").append(activity.getString(2131886240)).toString();
                new AlertDialog.Builder(activity)
                        .setTitle(2131886550)
                        .setMessage(message)
                        .setPositiveButton(2131886337, new DialogActionListener(1, activity))
                        .show();
                AppLogger.warn("Main", "selected bad folder " + selected);
                activity.setRecordingPath("");
            } else {
                final ContentResolver resolver = activity.getContentResolver();
                // Walks every persisted grant: a grant equal to the chosen URI ends the handler
                // early with that URI as the path, and each non-matching grant met before it is
                // released for read and write, so grants listed after a match stay.
                for (UriPermission perm : resolver.getPersistedUriPermissions()) {
                    Uri pUri = perm.getUri();
                    if (uri.equals(pUri)) {
                        AppLogger.debug("Main", "permission exists");
                        activity.setRecordingPath(uri.toString());
                        return;
                    }
                    AppLogger.debug("Main", "Release permission " + Uri.decode(pUri.toString()));
                    resolver.releasePersistableUriPermission(pUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Reached only when no persisted grant matched; the URI string is the candidate
                // path until a check below empties it.
                pathStr = uri.toString();
                AppLogger.info("Main", "set Data FOLDER " + pathStr );
                try {
                    // If taking the grant throws, the path is emptied so the first dialog below is
                    // shown.
                    resolver.takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) {
                    AppLogger.warn("Main", "bad folder: " + e.getMessage());
                    pathStr = "";
                }
                // The two failure dialogs differ in listener: a failed grant uses
                // ModeDialogListener, while a taken grant with a null root folder uses
                // ConfirmDialogListener and also empties the path.
                if (pathStr.isEmpty()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(2131886550)
                            .setMessage(2131886240)
                            .setPositiveButton(2131886337, new ModeDialogListener(0, activity))
                            .show();
                } else if (activity.appController.getRootFolder() == null) {
                    new AlertDialog.Builder(activity)
                            .setTitle(2131886550)
                            .setMessage(uri.getPath() + "\n\n" + activity.getString(2131886240))
                            .setPositiveButton(2131886337, new ConfirmDialogListener(0, activity))
                            .show();
                    pathStr = "";
                }
                // The path is the URI string only when the grant was taken and getRootFolder()
                // returned non-null.
                activity.setRecordingPath(pathStr);
            }
        }
    }

    @Override
    public void onChanged(final Object o) {
        // A sensorGraph set by the two-argument constructor switches this observer to spectra
        // mode, where the value is an Integer sensor type rather than a Boolean.
        if (sensorGraph != null) {
            showSpectra((Integer) o);
            return;
        }
        final GraphFragment this$0 = ((GraphFragment) target);
        Boolean data = (Boolean) o;
        // Unboxing throws on null. Only true with the recorder model's autoStart set acts: after a
        // 250 ms sleep on the calling thread, lastUpdateTime is zeroed and the mode button is
        // clicked programmatically.
        if (data && this$0.recorderModel.autoStart) {
            try { Thread.sleep(250); } catch (Exception ignored) {}
            this$0.lastUpdateTime = 0;
            this$0.modeButton.callOnClick();
        }
    }

    // graph screen
    /** For the graph's sensor spectra: the sensor graph whose heatmap the spectra events refresh. */
    public RecorderViewModel.SensorGraph sensorGraph;

    /**
     * Builds a spectra-mode observer; target must be a GraphFragment.
     */
    public MultiCallback(final Object target, final RecorderViewModel.SensorGraph sensorGraph) {
        this(target);
        this.sensorGraph = sensorGraph;
    }

    /** Binds the sensor's newest spectra to the heatmap, which redraws as they change. */
    private void showSpectra(final int sensorType) {
        final GraphFragment graph = (GraphFragment) target;
        // Events for other sensor types and a missing overlay are ignored; the reference
        // comparison skips setDataSeries when the overlay already shows this sensor's spectra, so
        // repeated events do not rebind the same series.
        if (sensorType == sensorGraph.sensorType && graph.overlaySeries != null
                && graph.overlaySeries.dataSeries != sensorGraph.spectraData) {
            graph.overlaySeries.setDataSeries(sensorGraph.spectraData);
        }
    }
}
