package app.callback;

import app.device.LogClient;
import app.device.LogSettings;
import app.device.Result;
import app.device.ResultCallback;
import app.device.SdkException;

/**
 * Stand-in for the remote-logging SDK's callback of a device-status request: the settings the service answers
 * become the manager's settings, and the outcome is kept as the request's result.
 */
public final class SettingsCallback implements ResultCallback<LogSettings> {
    public final LogClient client;
    public Result<Boolean> result;

    public SettingsCallback(LogClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(LogSettings settings) {
        client.sessionState = settings;
        result = new Result<>(Boolean.TRUE);
    }

    @Override
    public void onError(SdkException error) {
        result = new Result<>(Boolean.FALSE, error);
    }
}
