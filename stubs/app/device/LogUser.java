package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;

/**
 * Stand-in for the remote-logging SDK's device data: the device key-values kept in its preferences until they
 * are uploaded, and the device's details.
 */
public final class LogUser implements KeyedCollection<String> {
    public final Context context;
    public final MemoryInfo stats;
    public final SharedPreferences prefs;

    public LogUser(Context context, MemoryInfo stats, SharedPreferences prefs) {
        this.context = context;
        this.stats = stats;
        this.prefs = prefs;
    }

    public void put(MessengerFilter value) {
        String key = (String) value.processor;
        SharedPreferences.Editor edit = prefs.edit();
        if (value.extras instanceof Integer) {
            edit.putInt(key, (Integer) value.extras);
        } else if (value.extras instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value.extras);
        } else if (value.extras instanceof Float) {
            edit.putFloat(key, (Float) value.extras);
        } else if (value.extras instanceof Long) {
            edit.putLong(key, (Long) value.extras);
        } else {
            edit.putString(key, value.extras == null ? null : value.extras.toString());
        }
        edit.commit();
    }

    /**
     * The stored key-values; with device details, also the model, the Android version and the memory figures.
     */
    public HashMap<String, Object> load(boolean withDevice) {
        HashMap<String, Object> values = new HashMap<>(prefs.getAll());
        if (withDevice) {
            values.put("device.model", Build.MODEL);
            values.put("device.android", Build.VERSION.RELEASE);
            values.put("memory.available", stats.memoryStats.availableMemory);
            values.put("memory.total", stats.memoryStats.totalMemory);
        }
        return values;
    }
}
