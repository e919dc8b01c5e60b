/*
 * Records one Android sensor into two queues fed by sensorListener. sampleQueue holds readings
 * with sensor-clock microsecond timestamps and is emptied by drainSamples up to a file end time,
 * or by takeBatch. outputQueue holds the same readings shifted by timeOffset, with pressure
 * scaled, and is emptied by SampleTimerTask into the view model for plotting. Each queue has its
 * own lock, held only around single queue operations. The constructor chooses the sensor, axes and
 * rate; types 990 and 991 get no sensor at all.
 */
package io.valmerix.InfraSoundRecorder;

import com.google.protobuf.ByteString;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.HandlerThread;

import app.device.AppLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

// This class records the output from a sensor of a specific type

@SuppressWarnings("FieldCanBeLocal")
public final class SensorRecorder {

    /**
     * Shared by every recorder; the first constructor call fills it from AppSettings and later
     * calls reuse it.
     */
    public static RecorderViewModel appState = null;            // Live view model object

    public SensorManager sensorManager;                        // The system-wide sensor manager
    public Sensor sensor;                                      // The sensor subscribed (if any)
    public HandlerThread handlerThread;
    public String name;                                        // Descriptive name of sensor type
    public int sensorType;                                     // Constant sensor type (implies data length)
    public boolean multiAxis = false;
    /**
     * Added to sensor-clock microseconds for output samples and for the timer's idle point, so
     * plotted times differ from recorded ones by this amount.
     */
    public long timeOffset;

    public int sensorRate;                                       // desired rate of sampling (0=fastest)
    public boolean running = false;
    /**
     * Set after the first "nothing rec'd" log and cleared by drainSamples when data arrives, so
     * the warning appears once per silent stretch.
     */
    public boolean noDataLogged = false;

    /**
     * Guards sampleQueue between the listener's adds and the drain and batch removals.
     */
    public final ReentrantLock sampleQueueLock = new ReentrantLock();
    public final ReentrantLock outputQueueLock = new ReentrantLock();

    public static final class Sample {
        public final long timestamp;                                   // microseconds
        public float value, valueY, valueZ;                                      // sample value, range depending on type

        /**
         * Single-axis samples leave Y and Z at zero.
         */
        public Sample( long timestamp, float value ) { this.timestamp = timestamp; this.value = value; this.valueY = 0; this.valueZ = 0; }

        public Sample(long timestamp, float value, float valueY, float valueZ) {
            this.timestamp = timestamp; this.value = value; this.valueY = valueY; this.valueZ = valueZ;
        }

    }
    public final LinkedList<Sample> sampleQueue = new LinkedList<>();      // samples queued from subscription callback
    public final LinkedList<Sample> outputQueue = new LinkedList<>();      // samples queued for UI updates

    public Float lastX, lastY, lastZ;
    /**
     * Counts up to 10 discarded readings; nothing here resets it.
     */
    public int sampleSkipCount;        // throw away early samples

    public long lastTimestamp;             // last timestamp received (to detect and eliminate duplicates)
    public Timer sampleTimer;              // plot update timer

    /**
     * Moves queued samples in arrival order into the lists until one is later than fileEnd, and
     * leaves that sample and the rest for the next file. With timestamps 100, 200, 300 and fileEnd
     * 250, it adds 100 and 200 and keeps 300. Y and Z lists are filled only for multi-axis
     * sensors. It returns at once when there is no sensor.
     */
    public final void drainSamples(ArrayList<Float> dataX, ArrayList<Float> dataY, ArrayList<Float> dataZ, ArrayList<Long> timeStamps, long fileEnd ) {
        if( sensor == null)
            return;
        while( true ) {
            Sample sample;
            sampleQueueLock.lock();
            sample = sampleQueue.peek();        // return NULL if empty
            // The listener drops non-increasing timestamps, so stopping at the first late sample
            // leaves no earlier one behind.
            if (sample == null || sample.timestamp > fileEnd) {
                sampleQueueLock.unlock();
                break;
            }

            sampleQueue.remove();               // dequeue the sample
            sampleQueueLock.unlock();
            timeStamps.add(sample.timestamp );
            dataX.add(sample.value);
            if( multiAxis) {
                dataY.add(sample.valueY);
                dataZ.add(sample.valueZ);
            }
        }
        // An empty result triggers one warning, except for the light sensor.
        if( dataX.isEmpty()) {
            if (sensorType != Sensor.TYPE_LIGHT && !noDataLogged) {
                AppLogger.warn("SNSR", name + " nothing rec'd");
                noDataLogged = true;
            }
        } else
            noDataLogged = false;
    }

    // Take a set number of samples from the sample queue
    public static final class SampleBatch {
        public ByteString[] samples;
        public long[] timestamps;
    }

    /**
     * Counts leading samples whose timestamp is at most bufferSize, then removes that many from
     * the head. For timestamps 10, 20, 30 and bufferSize 25 it takes two. It returns null when
     * none qualify.
     */
    public final SampleBatch takeBatch(long bufferSize) {
        // A running recorder of type 991 posts sensorAlive true on every call, even when no
        // samples follow.
        if( running && sensorType == 991 )
            appState.sensorAlive.postValue(true);        // we're running so indicate that this sensor is alive
        int queueSize = 0, index=0;
        sampleQueueLock.lock();
        if (!sampleQueue.isEmpty() ) {
            for (Sample sample : sampleQueue) {
                if( sample.timestamp > bufferSize ) break;
                queueSize++;
            }
        }
        sampleQueueLock.unlock();
        if( queueSize == 0 ) {          // meaning no points
            if (!noDataLogged) {
                AppLogger.info("SNSR", name + " nothing rec'd");
                noDataLogged = true;
            }
            return null;
        }

        SampleBatch batch = new SampleBatch();
        batch.samples = new ByteString[queueSize];
        batch.timestamps = new long[queueSize];

        while (index < queueSize) {
            Sample sample;
            sampleQueueLock.lock();
            sample = sampleQueue.remove();
            sampleQueueLock.unlock();
            if( sample == null )
                return null;                        // should never happen
            batch.samples[index] = null;
            batch.timestamps[index++] = sample.timestamp;
        }
        return batch;
    }

    /**
     * Timer task that, unless stopped or paused, posts every queued output sample to the view
     * model in one call. With an empty queue it posts one point that repeats the last values,
     * stamped with the current time, so a quiet sensor still yields a point each tick.
     */
    public final class SampleTimerTask extends TimerTask {
        @Override
        public final void run() {
            if( appState.stopped || appState.paused ) return;      // bail if stopped or paused
            SensorRecorder sr = SensorRecorder.this;
            sr.outputQueueLock.lock();
            // Size snapshot: samples added after this stay for the next run.
            int index = 0, samples = sr.outputQueue.size();
            sr.outputQueueLock.unlock();
            if (samples == 0) {         // just send the last update
                sr.outputQueueLock.lock();
                float[] tmpX = { sr.lastX }, tmpY = null, tmpZ = null;
                if( sr.multiAxis ) {
                    tmpY = new float[]{ sr.lastY };
                    tmpZ = new float[]{ sr.lastZ };
                }
                sr.outputQueueLock.unlock();
                // Current elapsed time in microseconds, shifted by timeOffset like the queued
                // output samples.
                long clock = (android.os.SystemClock.elapsedRealtimeNanos() / 1000) + sr.timeOffset;
                long[] tmpTimeStamps = { clock };
                appState.postSensorData(sr.sensorType, tmpTimeStamps, tmpX, tmpY, tmpZ);
                return;
            }

            long[] tmpTimeStamps = new long[samples];
            float[] tmpData = new float[samples];
            float[] tmpDataY = null, tmpDataZ = null;
            if( sr.multiAxis) {
                tmpDataY = new float[samples];
                tmpDataZ = new float[samples];
            }

            while (index < samples) {
                Sample sample;
                sr.outputQueueLock.lock();
                sample = sr.outputQueue.remove();
                sr.outputQueueLock.unlock();
                if( sample == null )
                    return;
                tmpTimeStamps[index] = sample.timestamp;
                tmpData[index] = sample.value;
                if( sr.multiAxis ) {
                    tmpDataY[index] = sample.valueY;
                    tmpDataZ[index] = sample.valueZ;
                }
                index++;
            }
            appState.postSensorData(sr.sensorType, tmpTimeStamps, tmpData, tmpDataY, tmpDataZ);
        }
    }

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int acc) {
        }

        @Override
        synchronized public void onSensorChanged(SensorEvent event) {
            // The first 10 readings are discarded.
            if( sampleSkipCount < 10) { // skip the first few
                sampleSkipCount++;
                return;
            }
            // Nanoseconds to microseconds, e.g. 1,500,000 ns becomes 1500 µs; an equal or earlier
            // timestamp is dropped, keeping both queues strictly increasing.
            long clock = event.timestamp / 1000;   // convert to microseconds;
            if( clock <= lastTimestamp )    // duplicate!
                return;
            lastTimestamp = clock;      // remember this one
            // Android reports hPa; dividing in place means both queues see the reduced value, e.g.
            // 1013.25 becomes 101.325 here and 101325 after the output scaling below.
            if( sensorType == Sensor.TYPE_PRESSURE)
                event.values[0] /= 10.0f;

            Sample sample = multiAxis ? new Sample(clock, event.values[0], event.values[1], event.values[2])
                    : new Sample( clock, event.values[0] );

            sampleQueueLock.lock();
            sampleQueue.add(sample);      // enqueue new sample
            sampleQueueLock.unlock();

            // The recording queue keeps filling while stopped or paused; only plot output is
            // skipped.
            if( appState.stopped || appState.paused )
                return;

            sample = multiAxis
                    ? new Sample(clock + timeOffset, event.values[0], event.values[1], event.values[2])
                    : new Sample(clock + timeOffset, event.values[0]);
            if (Sensor.TYPE_PRESSURE == sensorType)
                sample.value *= 1000.0f;

            outputQueueLock.lock();
            // Save the final values just in case we happen to get an update and send one of the buffers. We can use this value.
            lastX = sample.value; lastY = sample.valueY; lastZ = sample.valueZ;
            outputQueue.add(sample);      // enqueue new sample
            outputQueueLock.unlock();
        }
    };

    /**
     * Types above 1000 select the sensor type less 1000 as multi-axis at the fastest rate: 1001 is
     * the accelerometer, 1002 the magnetic field and 1004 the gyroscope. Plain accelerometer,
     * magnetic field and gyroscope types are multi-axis at rate 3, which is SENSOR_DELAY_NORMAL.
     * Pressure runs at rate 0, and light is single-axis.
     */
    public SensorRecorder(Context context, int type) {
        if( appState == null )
            appState = AppSettings.getInstance(context).getViewModel();
        sensorType = type;

        switch( type ) {
            // These types keep sensor and sensorManager null, so drainSamples returns at once for
            // them.
            case 990:
            case 991:
                name = "Camera Rear";
                return;
            default:
                break;
        }
        if( type > 1000 ) // special sensor types are offset by 1000
            sensorType -= 1000;
        sensorRate = 3;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = null;
        if( sensorManager == null )
            return;
        sensor = sensorManager.getDefaultSensor(sensorType);
        // The name "NA <type>" remains when the device lacks the sensor or the type is
        // unsupported.
        this.name = "NA " + sensorType;
        if( sensor == null )
            return;

        switch( type ) {
            case 1001: case 1002: case 1004:
                multiAxis = true;
                sensorRate = 0;
                break;
            case Sensor.TYPE_ACCELEROMETER: case Sensor.TYPE_MAGNETIC_FIELD: case Sensor.TYPE_GYROSCOPE:
                multiAxis = true;
                break;
            case Sensor.TYPE_LIGHT:
                break;
            case Sensor.TYPE_PRESSURE:
                sensorRate = 0;     // fastest available
                break;
            // Any other type is dropped even if the device has it, leaving the recorder inert.
            default:
                sensor = null;
                return;

        }
        this.name = sensor.getName();
        AppLogger.info("SNSR", "create " + this.name + " type " + type);
    }
}
