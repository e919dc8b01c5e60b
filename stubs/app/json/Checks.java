package app.json;

import app.device.LogSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote-logging SDK's JSON writer of the logging settings.
 */
public final class Checks {
    public static String serialize(LogSettings settings) {
        try {
            return new JSONObject().put("enabled", settings.enabled).put("maxLevel", settings.maxLevel)
                    .put("sampling", settings.sampling).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
