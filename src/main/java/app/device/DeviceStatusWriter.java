/*
 * Runnable that builds the device status from the session and the stored user values. It saves
 * that status as JSON in the app's private directory and then reports it to an optional callback.
 */
package app.device;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.callback.SettingsCallback;
import app.json.Checks;
import app.util.AppUtils;

public final class DeviceStatusWriter implements Runnable {
    public final LogContext sender;
    public final DeviceSession session;
    public final KeyedCollection<String> deviceId;
    public final ResultCallback<LogSettings> callback;
    public final LogFiles store;

    public DeviceStatusWriter(LogContext sender, DeviceSession session, KeyedCollection deviceId,
                              SettingsCallback callback, LogFiles store) {
        this.sender = sender;
        this.session = session;
        this.deviceId = deviceId;
        this.callback = callback;
        this.store = store;
    }

    @Override
    public final void run() {
        ResultCallback<LogSettings> cb = callback;
        try {
            LogContext k = sender;
            DeviceSession s = session;
            // Casts deviceId to LogUser and loads with true; an SdkException from building the
            // status skips the file write and goes to onError.
            LogSettings status = k.buildSettings(s.deviceId, s, ((LogUser) deviceId).load(true));

            RemoteLogTarget remoteLogTarget = (RemoteLogTarget) this.store;
            // The file sits in the "bugfender" private directory; casting store to RemoteLogTarget
            // throws ClassCastException for any other LogFiles type.
            File file = new File(remoteLogTarget.context.getDir("bugfender", 0), "device_status.json");
            String json = Checks.serialize(status);

            // A failed write is only logged, so onSuccess still runs with the status even though
            // nothing was saved.
            try (Writer writer = new FileWriter(file)) {
                writer.write(json);
            } catch (IOException e) {
                AppUtils.logException(e);
            }

            if (cb != null) {
                cb.onSuccess(status);
            }
        } catch (SdkException error) {
            if (cb != null) {
                cb.onError(error);
            }
        }
    }
}
