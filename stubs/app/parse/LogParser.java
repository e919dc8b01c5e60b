package app.parse;

import app.device.Converter;
import app.device.LogEntry;
import app.device.LogEntry2;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote-logging SDK's line codec and null check. Mode 2 turns log entries into JSON lines
 * and back; mode 3 reads the saved session state.
 */
public final class LogParser implements Converter<LogEntry2, String> {
    public final int mode;

    public LogParser(int mode) {
        this.mode = mode;
    }

    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    @Override
    public String encode(LogEntry2 entry) {
        try {
            return new JSONObject().put("time", entry.timestampMillis).put("level", entry.level).put("tag", entry.tag)
                    .put("message", entry.message).put("thread", entry.threadName).put("class", entry.className)
                    .put("file", entry.fileName).put("pid", entry.pid).put("stack", entry.stackTrace).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A line that is not a JSON object gives null, and is skipped by the reader.
     */
    public LogEntry2 parseLine(String line) {
        try {
            JSONObject json = new JSONObject(line);
            LogEntry2 entry = new LogEntry2();
            entry.timestampMillis = json.getLong("time");
            entry.date = new Date(entry.timestampMillis);
            entry.level = json.getInt("level");
            entry.tag = json.optString("tag", null);
            entry.message = json.optString("message", null);
            entry.threadName = json.optString("thread", null);
            entry.className = json.optString("class", null);
            entry.fileName = json.optString("file", null);
            entry.pid = json.optInt("pid");
            entry.stackTrace = json.optString("stack", null);
            return entry;
        } catch (JSONException e) {
            return null;
        }
    }

    public LogEntry parseEntry(String text) {
        LogEntry entry = new LogEntry();
        try {
            entry.duration = new JSONObject(text).getLong("id");
        } catch (JSONException e) {
            entry.duration = -1L;
        }
        return entry;
    }
}
