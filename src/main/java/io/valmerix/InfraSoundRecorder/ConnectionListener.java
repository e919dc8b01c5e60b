/*
 * Connects data to one of two targets, chosen by which callback fires, so target must match the
 * role it is used in. As a WebSocket connect callback, target must be an UploadTask: the connect
 * result either installs the socket with a data callback or records the failure once. As a
 * LiveData observer, target must be a GraphFragment, and a true value switches its chart Y axes to
 * permanent auto-range. A target of the other type fails with ClassCastException.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.lifecycle.Observer;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import app.device.AppLogger;
import sync.DeleteAccountClickListener;

//   Data Service Connection stuff //

public final class ConnectionListener implements AsyncHttpClient.WebSocketConnectCallback, Observer {

    public final Object target;

    public ConnectionListener(Object target) {
        this.target = target;
    }

    @Override
    public void onCompleted( Exception ex, WebSocket sock) {
        UploadTask ut = (UploadTask) target;
        // Cleared on both success and failure, before the outcome is examined.
        ut.pushConnecting = false;
        if( ex == null ) {
            ut.dataSocket = sock;
            AppLogger.info("BGT", "data connection " + ut.dataServerUrl );
            ut.dataSocket.setDataCallback(new DeleteAccountClickListener(ut));
        } else {
            // reportPending suppresses repeated failure logs; nothing here clears it again.
            if (!ut.reportPending) {
                AppLogger.info("BGT", "no data connection," + ut.dataServerUrl + " SOCKET exc:" + ex);
            }
            ut.reportPending = true;    // report only once
            ut.dataSocket = null;
            // scanDone turns the first failure after it was set into a single user-facing error
            // report, then is cleared so further failures stay silent.
            if( ut.scanDone ) {
                UploadTask.reportError("Data Sync:" + ut.dataServerUrl + "\n" + ex.getLocalizedMessage());
                ut.scanDone = false;
            }
        }
    }

    @Override
    public void onChanged(Object nv) {
        GraphFragment gf = (GraphFragment) target;
        // A false value leaves the axes as they are; null axes are skipped.
        if( (Boolean) nv ) {
            if( gf.audioYAxis != null )
                gf.audioYAxis.setAutoRange(com.scichart.charting.visuals.axes.AutoRange.Always);
            if (gf.sensorYAxis != null )
                gf.sensorYAxis.setAutoRange(com.scichart.charting.visuals.axes.AutoRange.Always);
        }
    }
}
