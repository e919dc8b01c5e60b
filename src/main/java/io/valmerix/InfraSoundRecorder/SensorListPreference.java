/*
 * Fills a multi-select preference, at construction time, with the motion and light sensors the
 * device reports through SensorManager. Labels and stored values are added in pairs, so the two
 * arrays stay aligned index for index. If the sensor service is unavailable, the preference ends
 * up with no entries.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

import java.util.ArrayList;

public class SensorListPreference extends MultiSelectListPreference {
    public SensorListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArrayList<String> entryList = new ArrayList<>();
        ArrayList<String> entryValues = new ArrayList<>();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Accelerometer, magnetometer and gyroscope each add two entries. One stores the
            // platform sensor type as a string, and the other stores a separate fixed value for
            // the uncalibrated variant, so either can be chosen on its own.
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                entryList.add(context.getString(R.string.key_accelerometer_enabled_label));
                entryValues.add(String.valueOf(Sensor.TYPE_ACCELEROMETER));
                entryList.add(context.getString(R.string.key_accelerometer_uncalibrated_enabled_label));
                entryValues.add(String.valueOf(1001));
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                entryList.add(context.getString(R.string.key_magnetometer_enabled_label));
                entryValues.add(String.valueOf(Sensor.TYPE_MAGNETIC_FIELD));
                entryList.add(context.getString(R.string.key_magnetometer_uncalibrated_enabled_label));
                entryValues.add(String.valueOf(1002));
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                entryList.add(context.getString(R.string.key_gyroscope_enabled_label));
                entryValues.add(String.valueOf(Sensor.TYPE_GYROSCOPE));
                entryList.add(context.getString(R.string.key_gyroscope_uncalibrated_enabled_label));
                entryValues.add(String.valueOf(1004));
            }
            // Light has no uncalibrated entry, so it adds only one pair.
            if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                entryList.add(context.getString(R.string.key_light_enabled_label));
                entryValues.add(String.valueOf(Sensor.TYPE_LIGHT));
            }
        }
        // toArray with an empty CharSequence array returns a correctly sized array of the labels,
        // and the next line does the same for the values.
        setEntries(entryList.toArray(new CharSequence[0]));
        setEntryValues(entryValues.toArray(new CharSequence[0]));
    }
}
