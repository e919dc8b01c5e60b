package app.net;

import app.device.ConnectionException;
import app.device.LogUploadException;
import app.device.SdkException;
import app.device.WrappedException;

import java.io.IOException;

/**
 * Stand-in for the remote-logging SDK's mapping of a failed request: a connection failure is a network error,
 * anything else is wrapped.
 */
public final class ErrorMapper {
    public static SdkException map(LogUploadException e) {
        if (e.getCause() instanceof IOException) {
            return new ConnectionException(e.getCause().getMessage());
        }
        return new WrappedException(e.getCause());
    }
}
