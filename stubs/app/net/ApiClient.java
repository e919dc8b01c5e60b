package app.net;

import app.device.LogUploadException;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote-logging SDK's HTTP client together with the remote-logging service it talks to,
 * which can't be had here. It sends nothing off this machine: the service side keeps every request it is
 * given, numbers the sessions it opens and answers device-status requests with logging enabled.
 */
public final class ApiClient {
    public final URL url;
    public final String version;
    public final List<String[]> received = new ArrayList<>();
    public long sessions;

    public ApiClient(URL url, String version) {
        this.url = url;
        this.version = version;
    }

    public synchronized String post(long sessionId, String path, String body) throws LogUploadException {
        if (body == null) {
            throw new LogUploadException(new IllegalArgumentException("Empty request to " + path));
        }
        received.add(new String[]{path, body});
        if (path.equals("session")) {
            return "{\"id\":" + (++sessions) + "}";
        }
        if (path.equals("device/status")) {
            return "{\"enabled\":true,\"maxLevel\":0,\"sampling\":false}";
        }
        return "{}";
    }
}
