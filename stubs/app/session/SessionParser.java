package app.session;

import app.device.Converter;
import app.device.SessionRecord;
import app.json.StringValue;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote-logging SDK's codec of session records, one JSON line each.
 */
public final class SessionParser implements Converter<SessionRecord, String> {

    @Override
    public String encode(SessionRecord record) {
        try {
            return new JSONObject().put("session", record.sessionId).put("device", record.deviceId)
                    .put("platform", record.platform).put("language", record.language).put("timeZone", record.timeZone)
                    .put("location", record.location == null ? null : ((StringValue) record.location).value)
                    .put("timestamp", record.timestamp).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A line that is not a session record gives null, and is skipped by the reader.
     */
    public SessionRecord parseSession(String line) {
        try {
            JSONObject json = new JSONObject(line);
            SessionRecord record = new SessionRecord();
            record.sessionId = UUID.fromString(json.getString("session"));
            record.deviceId = json.optString("device", null);
            record.platform = json.optString("platform", null);
            record.language = json.optString("language", null);
            record.timeZone = json.optString("timeZone", null);
            record.location = json.has("location") ? new StringValue(json.getString("location")) : null;
            record.timestamp = json.has("timestamp") ? json.getLong("timestamp") : null;
            return record;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
