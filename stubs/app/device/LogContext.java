package app.device;

import app.net.ApiClient;
import app.net.ErrorMapper;
import app.parse.LogParser;
import app.session.SessionParser;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote-logging SDK's upload service: it turns sessions, log batches, session records and
 * device status into requests of its client.
 */
public final class LogContext {
    public final ApiClient transport;

    public LogContext(ApiClient transport) {
        this.transport = transport;
    }

    public static void logFailure(SdkException error) {
        AppUtils.logError("Upload", String.valueOf(error.getMessage()));
    }

    public String request(long sessionId, String path, String body) throws SdkException {
        try {
            return transport.post(sessionId, path, body);
        } catch (LogUploadException e) {
            SdkException error = ErrorMapper.map(e);
            logFailure(error);
            throw error;
        }
    }

    /**
     * Opens a session at the service and returns the id it assigns.
     */
    public long measure(LogEntry session) throws SdkException {
        try {
            return new JSONObject(request(-1L, "session", "{}")).getLong("id");
        } catch (JSONException e) {
            throw new WrappedException(e);
        }
    }

    public void sendBatch(List<LogEntry2> entries, LogEntry session) throws SdkException {
        JSONArray batch = new JSONArray();
        LogParser codec = new LogParser(2);
        for (LogEntry2 entry : entries) {
            batch.put(codec.encode(entry));
        }
        request(session.duration, "log/batch", batch.toString());
    }

    public void deliver(SessionRecord record, LogEntry session) throws SdkException {
        request(session.duration, "session/record", new SessionParser().encode(record));
    }

    public LogSettings buildSettings(String deviceId, DeviceSession session, HashMap values) throws SdkException {
        try {
            JSONObject body = new JSONObject().put("device_id", deviceId).put("app_key", session.key)
                    .put("values", new JSONObject(values));
            JSONObject answer = new JSONObject(request(-1L, "device/status", body.toString()));
            return new LogSettings(answer.optInt("maxLevel"), answer.optBoolean("enabled"), answer.optBoolean("sampling"));
        } catch (JSONException e) {
            throw new WrappedException(e);
        }
    }
}
