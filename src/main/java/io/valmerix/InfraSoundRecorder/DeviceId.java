/*
 * Gives a lazily created, process-wide device number that is kept in default shared preferences,
 * plus an active number that callers may override with a positive decimal string.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.device.AppLogger;

import java.util.UUID;

public final class DeviceId {
	public static DeviceId instance;
	public int activeId;
	public int uniqueId;

	public static DeviceId getInstance(Context context) {
		if (instance == null) {
			final DeviceId id = new DeviceId();
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			id.uniqueId = prefs.getInt("uniqueID", 0);
			// A stored 0 means no number exists yet, so one is made from the random UUID's high
			// bits, made non-negative and saved.
			if (id.uniqueId == 0) {
				id.uniqueId = ((int) UUID.randomUUID().getMostSignificantBits());
				if (id.uniqueId < 0) {
					id.uniqueId = -id.uniqueId;
				}
				prefs.edit().putInt("uniqueID", id.uniqueId).apply();
			}
			AppLogger.info("RVID", "Unique ID: " + id.uniqueId);
			id.activeId = id.uniqueId;
			instance = id;
		}
		return instance;
	}
	
	public final void setActiveId(final String ID) {
		int i = 0;
		if (!ID.isEmpty()) {
			try {
				i = Integer.parseInt(ID, 10);
			} catch (Exception ex) {
				AppLogger.warn("RVID", "setID exception: " + ex);
			}
		}
		// Empty, unparsable, zero or negative input falls back to uniqueId: "42" gives 42, while
		// "-5" or "abc" gives uniqueId.
		if (i <= 0) {
			activeId = uniqueId;
		} else {
			activeId = i;
		}
	}
}
