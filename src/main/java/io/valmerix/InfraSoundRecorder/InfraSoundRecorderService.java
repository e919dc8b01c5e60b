/*
 * Turns each audio chunk given to dumpPcmData into one LZ4-compressed Config protobuf file,
 * holding station, timing, audio, sensor, image, event and location data, written under a UTC
 * year/month/day/hour folder and reported to the UploadTask. onCreate, onStartCommand and EventBus
 * AuthPayload events drive startRecording, stopRecording and shutdown. startRecording snapshots
 * preferences, sets up location and sensor listeners and the clock offset, then starts a
 * RecordTask thread; stopRecording releases the sensors; shutdown also ends uploads, location
 * updates and sockets. Elapsed-realtime times become epoch microseconds by adding
 * state.lastCheckTime. locationLock guards the fix buffer, sensorLock the recorder list.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.lifecycle.MutableLiveData;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import classifier.ClassifierSession;
import app.device.AppLogger;
import movement.MovementDetector;
import movement.SensorChannel;
import app.proto.ConfigProto.Config;
import app.proto.ConfigProto.Config.DoubleSamplePayload;
import app.proto.ConfigProto.Config.SamplePayload;
import app.proto.ConfigProto.Config.Sensors;
import app.proto.ConfigProto.Config.Sensors.Location.BestLocation;
import app.proto.ConfigProto.Config.Sensors.Location.BestLocation.BestTimestamp;
import app.proto.ConfigProto.Config.Sensors.Location.LocationProvider;
import app.proto.ConfigProto.Config.StationInformation;
import app.proto.ConfigProto.Config.StationInformation.RecordingSettings;
import app.proto.ConfigProto.Config.SummaryStatistics;
import app.proto.ConfigProto.Config.TimingInformation;
import app.proto.ConfigProto.Config.TimingPayload;
import app.proto.ConfigProto.Config.Unit;
import stats.Variance;
import text.Concat;
import text.StringUtil;
import com.koushikdutta.async.http.WebSocket;

import io.valmerix.config.AppConfig;
import io.valmerix.config.ValmeRixConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import net.jpountz.lz4.LZ4FrameOutputStream;

// Main recording service, running in the foreground with a notification.
// A timer task manages uploads.
public class InfraSoundRecorderService extends Service {
    public static final int ZERO_INT = 0;

    /**
     * Default shared preferences, loaded in onCreate; startRecording, getFixedLocation and
     * dumpPcmData read the recording, location and station keys from it each time they run.
     */
    public SharedPreferences prefs;
    /**
     * Builder for the ongoing notification; stopRecording reuses it to post the "Idle" text, and
     * onCreate creates it only when a NotificationManager was obtained.
     */
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Overall best location of the recording session: null until the first packet that consumes
     * buffered fixes, then merged group by group so position, altitude, bearing and speed each
     * keep the smallest accuracy reported so far. startRecording resets it to null.
     */
    public BestLocation.Builder bestLocationSample;
    /**
     * Best-location builder of the most recent packet that consumed fixes; a packet whose buffer
     * was empty repeats it as its last best location. startRecording resets it to null.
     */
    public BestLocation.Builder lastLocationSample;
    /**
     * RecordingSettings snapshot assembled by startRecording from the preferences; every packet of
     * the session embeds it in its station information, so preference changes take effect only on
     * the next start.
     */
    public RecordingSettings.Builder stationMetadata;
    /**
     * Resolver used to open the output stream of each newly created data file.
     */
    public ContentResolver contentResolver;
    /**
     * Audio recorder read here only by describeInputDevice, which queries its routed device
     * without a null check, so it must be set before that call.
     */
    public AudioRecord audioRecord;
    /**
     * Obtained in startRecording when coarse-location permission is held; while it is null the
     * packets report the GPS provider as disabled.
     */
    public LocationManager locationManager;
    /**
     * Listener for GPS and network updates; created in onCreate, registered by startRecording, and
     * removed when location turns off, when the provider set changes, and in shutdown.
     */
    public LocationCollector locationListener;
    /**
     * Latest known position, used for the status line and for the single-sample "User Defined"
     * record; startRecording sets it from the last known GPS or network fix when listeners start,
     * or from the fixed coordinates in preferences otherwise.
     */
    public Location lastLocation;
    /**
     * Consecutive folder or file write failures in dumpPcmData; a successful write and each
     * startRecording set it back to 0, and the fourth failure in a row (count above 3) stops
     * recording.
     */
    public int errorCount;
    /**
     * Upload task scheduled on timer every 1000 ms after a 3000 ms delay; besides uploading it
     * supplies credentials, server URLs, metrics, time-sync samples and the lastCheckTime clock
     * offset that dumpPcmData writes into every packet.
     */
    public UploadTask state;
    /**
     * Timer thread that runs the upload task; shutdown cancels and clears it.
     */
    public Timer timer;
    /**
     * Sensor recorders of the current session, rebuilt by startRecording and emptied by
     * stopRecording; iterate or replace it only while holding sensorLock, since dumpPcmData walks
     * it under that lock.
     */
    public ArrayList<SensorRecorder> sensorRecorders;
    /**
     * Application context set in onCreate; the permission checks treat a null context as a missing
     * permission.
     */
    public Context context;
    /**
     * True while positions come from LocationManager listeners; when false, packets carry the
     * fixed or last known position as a "User Defined" record instead of draining locationBuffer.
     */
    public boolean locationActive = false;
    /**
     * Value of pref_key_loc_gps at the last start, i.e. whether the user asked for location
     * services; written to each packet as locationServicesRequested even when permission or
     * providers are missing.
     */
    public boolean gpsEnabled = false;
    /**
     * Nominal rate in Hz parsed from pref_key_rec_samplerateHz at each start; 80 until the first
     * start.
     */
    public int sampleRate = 80;
    /**
     * Audio source chosen in startRecording from pref_key_rec_source; describeInputDevice derives
     * its prefix from it.
     */
    public int audioSource = MediaRecorder.AudioSource.UNPROCESSED;
    /**
     * App-wide settings object supplying the recording flag, root folder, config, URI descriptions
     * and the free-space query.
     */
    public AppSettings appState = null;
    /**
     * View model that receives the status line and the active flag.
     */
    public RecorderViewModel viewModel = null;
    /**
     * Polled by startRecording, which waits up to 3.5 s for it to become false before refusing to
     * start.
     */
    public boolean threadBusy = false;
    /**
     * Formats the status line time; onCreate sets its zone to UTC.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm yyyy-MM-dd", Locale.US);
    // accessed by the location listener thread
    public final ReentrantLock locationLock = new ReentrantLock();
    /**
     * Guards sensorRecorders; dumpPcmData holds it for its whole sensor pass, startRecording and
     * stopRecording while they rebuild or stop the recorders.
     */
    public final ReentrantLock sensorLock = new ReentrantLock();
    /**
     * Copied from pref_key_private at each start; marks packets private, makes chunks below 8000
     * Hz upload-flagged, and, when set, ends recording once the credentials are withdrawn.
     */
    public boolean privacyMode = false;
    /**
     * Pending fixes shared with the location listener thread; dumpPcmData removes each fix it
     * packs and startRecording empties it. Access only under locationLock.
     */
    public final ArrayList<Location> locationBuffer = new ArrayList<>();
    /**
     * Document tree root for data files, re-read from appState by every refreshFileDatabase;
     * resolveFolder and the storage check need it to exist.
     */
    public DocumentFile rootFolder = null;
    /**
     * Cached DocumentFile for each of the four path levels (year, month, day, hour); a null slot
     * forces that level and every deeper one to be resolved again.
     */
    public final DocumentFile[] folderCache = {null, null, null, null};
    /**
     * Name each folderCache slot was resolved for; compared with the requested path part to decide
     * whether the cached folder can be reused.
     */
    public final String[] folderNameCache = {null, null, null, null};
    /**
     * Epoch time in microseconds at which the current recording started; written to each packet as
     * the app start timestamp.
     */
    public long machTimeZero = 0L;
    /**
     * Turns a chunk's start time into the relative folder path with four parts, "yyyy/MM/dd/HH";
     * onCreate sets it to UTC so folders follow UTC hours.
     */
    public final SimpleDateFormat pathFormat = new SimpleDateFormat("yyyy/MM/dd/HH", Locale.US);
    /**
     * Motion event detector built from the app config at each start; dumpPcmData feeds it
     * accelerometer and gyroscope samples, adds its record to the packet and resets it. Null when
     * creation failed or no config exists.
     */
    public MovementDetector movementDetector = null;
    /**
     * Optional source of extra event streams added to each packet while non-null; stopRecording
     * clears it.
     */
    public ClassifierSession auxSensorData = null;
    public final AtomicInteger pendingWrites = new AtomicInteger(0);
    /**
     * Providers the location listener is registered for, 2 for GPS plus 1 for network;
     * startRecording re-registers only when the new mask differs, and 0 means nothing is
     * registered.
     */
    public int locationMask = 0;

    /**
     * Posts an "errmsg" EventMessage on the default EventBus so subscribers can present the text;
     * the message is not logged here.
     */
    public static void postErrorMessage(String msg) {
        EventBus.getDefault().post(new EventMessage("errmsg", msg));
    }

    /**
     * Builds a short label for the active audio input. The prefix is "A/" for the DEFAULT source,
     * "L/" for VOICE_RECOGNITION and "I/" for every other source, UNPROCESSED included. The suffix
     * names a wired headset, the USB product name or the built-in mic; any other device type gives
     * its numeric type, a space and the product name. With no routed device it reports the
     * internal mic. Example: UNPROCESSED routed to a USB device named "X" gives "I/X".
     */
    public final String describeInputDevice() {
        AudioDeviceInfo routedDevice = audioRecord.getRoutedDevice();
        int source = audioSource;
        String prefix;
        if (source != MediaRecorder.AudioSource.DEFAULT) {
            if (source != MediaRecorder.AudioSource.VOICE_RECOGNITION) {
                prefix = "I/";
            } else {
                prefix = "L/";
            }
        } else {
            prefix = "A/";
        }
        String description;
        if (routedDevice != null) {
            int type = routedDevice.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                description = prefix.concat("HEADSET");
            } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                description = prefix.concat(String.valueOf(routedDevice.getProductName()));
            } else if (type == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                description = prefix.concat("INTERNAL MIC");
            } else {
                description = StringUtil.builderOf(prefix).append(routedDevice.getType()).append(" ")
                        .append((Object) routedDevice.getProductName()).toString();
            }
        } else {
            description = prefix.concat("INTERNAL MIC");
        }
        return description;
    }

    // path is year/month/day/hour; folders are cached per level
    public final DocumentFile resolveFolder(String path) {
        // Expects the four parts produced by pathFormat. Walks down from the root one level at a
        // time: a level whose cached name matches is reused with no storage call, otherwise it is
        // looked up or created, and the result becomes the parent of the next level. Returns null
        // when the path lacks four parts, the root is missing, or a level cannot be had as a
        // directory.
        String[] parts = path.split("/");
        // With fastFolderLookup set, an existing folder is addressed directly by URI instead of
        // always going through createDirectory.
        boolean directLookup = appState.fastFolderLookup;
        DocumentFile parent = rootFolder;
        if (parts.length == 4 && parent != null && parent.exists()) {
            for (int level = 0; level < 4; level++) {
                DocumentFile folder = folderCache[level];
                String name = parts[level];
                String cachedName;
                // An empty cache slot counts as a miss even if folderNameCache still holds the old
                // name, which is how clearing folderCache forces re-resolution.
                if (folder != null) {
                    cachedName = folderNameCache[level];
                } else {
                    cachedName = null;
                }
                if (cachedName == null || !cachedName.equals(name)) {
                    DocumentFile found;
                    if (directLookup) {
                        // Forms the child's URI by appending the URL-encoded separator %2F and the
                        // name to the parent's URI, so an existing folder is reached without a
                        // directory listing.
                        found = DocumentFile.fromTreeUri(context, Uri.parse(parent.getUri() + "%2F" + name));
                        folder = found;
                    } else {
                        found = null;
                        folder = null;
                    }
                    // If the lookup was skipped or found nothing, the folder is created under the
                    // parent; short-circuiting on folder == null keeps found.exists() from running
                    // on null. After one creation, direct lookup is off for the deeper levels,
                    // which are then created straight away.
                    if (folder == null || !found.exists()) {
                        folder = parent.createDirectory(name);
                        directLookup = false;
                    }
                    // Gives up when creation returned null or the name resolves to a file; the
                    // cache slot for this level keeps its old entry, so the next call tries again.
                    if (folder == null || folder.isFile()) {
                        AppLogger.error("ISRS",
                                Concat.triple("folder may be null ", name, " ").append(folder == null).toString());
                        return null;
                    }
                    folderCache[level] = folder;
                    folderNameCache[level] = name;
                    // A new folder at this level invalidates the cached child, because the same
                    // child name, say hour "13", under a different day is a different folder.
                    if (level < 3) {
                        folderCache[level + 1] = null;
                    }
                }
                parent = folder;
            }
            return parent;
        }
        // Failure log lists the part count, whether the root is null and whether it is missing.
        boolean noRoot = parent == null;
        AppLogger.error("ISRS",
                new StringBuilder("DocumentBase may be null ").append(parts.length).append(noRoot)
                .append(noRoot || !parent.exists()).toString());
        return null;
    }

    /**
     * Builds and writes one data file for an audio chunk. Synchronized on the service, so chunks
     * are packed one at a time and the folder caches, errorCount and best-location state are not
     * touched by two dumps at once. Steps run in order: audio statistics, sensors up to the
     * chunk's end time, event streams, location fixes up to the same end time, then compression
     * and write. Failures only count toward errorCount until the fourth in a row stops recording.
     */
    public final void dumpPcmData(AudioChunk chunk) {
        synchronized (this) {
            long startTime = System.currentTimeMillis();
            // File name prefix from the chunk sequence, zero-padded to ten digits: 42 becomes
            // "0000000042", so names sort in sequence order.
            String fileName = String.format(Locale.US, "%010d", Integer.valueOf(chunk.sequence));
            int chunkSampleRate = chunk.sampleRate;
            Context appContext = getApplicationContext();
            boolean priv = privacyMode;
            // startMachTime is in microseconds; dividing by 1000 gives the milliseconds Date
            // expects, and pathFormat turns them into the UTC hour folder.
            long startMsec = chunk.startMachTime / 1000L;
            String folderName = pathFormat.format(new Date(startMsec));
            DocumentFile folder = resolveFolder(folderName);
            if (folder != null && folder.exists() && folder.isDirectory()) {
                DeviceId deviceId = DeviceId.getInstance(appContext);
                // Upload flag passed to recordUpload: true for chunks at 8000 Hz or more,
                // otherwise the privacy setting; any image recorder later forces it to true.
                boolean uploadFlag = chunkSampleRate >= 8000 ? true : priv;
                // Duration spans first to last sample, (n − 1) sample periods in microseconds:
                // 2560 samples at 80 Hz give 2559 × 1e6 / 80 = 31,987,500 µs. It sets the packet
                // end timestamps.
                double durationNumerator = (chunk.samples.length - 1) * 1E06;
                double rateDouble = chunkSampleRate;
                double packetDuration = durationNumerator / rateDouble;

                Config.Builder packetBuilder = Config.newBuilder();
                packetBuilder.setScale(1000.0F);
                packetBuilder.setRatio(10.0F);

                StationInformation.Builder stationBuilder = StationInformation.newBuilder();
                stationBuilder.setId(String.valueOf(deviceId.activeId));
                stationBuilder.setUuid(String.valueOf(deviceId.uniqueId));
                // Station description is the raw preference here, empty when unset.
                stationBuilder.setDescription(prefs.getString("pref_key_station_desc", ""));
                // Authentication id is the user name the upload task currently holds.
                stationBuilder.setAuthId(this.state.userName);
                stationBuilder.setMake(Build.MANUFACTURER);
                stationBuilder.setModel(Build.MODEL);
                stationBuilder.setOs(StationInformation.Os.ANDROID);
                stationBuilder.setOsVersion(Build.VERSION.RELEASE);
                stationBuilder.setAppVersion(this.state.appVersion);
                // Privacy flag of the session, copied from pref_key_private at start.
                stationBuilder.setIsPrivate(privacyMode);
                // Setting a builder stores a built copy, so the settings snapshot is embedded as
                // it stands now.
                stationBuilder.setRecordingSettings(stationMetadata);
                StationInformation.ServiceUrls.Builder urlsBuilder = StationInformation.ServiceUrls.newBuilder();
                UploadTask uploadTask = this.state;
                // Auth server is the configured custom URL when useCustomAuthServer is set, else
                // the app's built-in string resource; time-sync and data server URLs come from the
                // upload task's getters.
                AppConfig appConfig = uploadTask.dbHelper.config.appConfig;
                urlsBuilder.setAuthServer(appConfig.useCustomAuthServer ? appConfig.authServerUrl
                        : uploadTask.appContext.getString(2131886216));
                urlsBuilder.setSynchServer(this.state.getTimeServerUrl());
                urlsBuilder.setDataServer(this.state.getDataServerUrl());
                stationBuilder.setServiceUrls(urlsBuilder);
                packetBuilder.setStationInformation(stationBuilder);
                // Protobuf setters that take a builder store a built copy, so the metrics report
                // is attached by rebuilding the stored station information rather than through
                // stationBuilder.
                packetBuilder.setStationInformation(packetBuilder.getStationInformation().toBuilder().setMetrics(this.state.buildReport()));

                TimingInformation.Builder timingBuilder = TimingInformation.newBuilder();
                // All packet timestamps are microseconds since the Unix epoch, matching
                // startOsTime, startMachTime and machTimeZero.
                timingBuilder.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                timingBuilder.setPacketStartOsTimestamp(chunk.startOsTime);
                timingBuilder.setPacketStartMachTimestamp(chunk.startMachTime);
                // End timestamps add the first-to-last-sample duration, as a double, to both start
                // clocks.
                timingBuilder.setPacketEndOsTimestamp(chunk.startOsTime + packetDuration);
                timingBuilder.setPacketEndMachTimestamp(chunk.startMachTime + packetDuration);
                timingBuilder.setAppStartMachTimestamp(machTimeZero);
                // Time-sync exchanges come from the upload task; its prevSample and prevSpread
                // values go out as best latency and best offset.
                timingBuilder.addAllSynchExchanges(this.state.drainSamples());
                timingBuilder.setBestLatency(this.state.prevSample);
                timingBuilder.setBestOffset(this.state.prevSpread);
                packetBuilder.setTimingInformation(timingBuilder);

                Sensors.Builder sensorsBuilder = Sensors.newBuilder();

                //  audio samples and their statistics
                ArrayList<Float> samples = new ArrayList<>();
                int sampleCount = chunk.samples.length;
                double maxValue = 0.0;
                double minValue = 0.0;
                double sampleSum = 0.0;
                for (int n = 0; n < sampleCount; n++) {
                    float sampleVal = chunk.samples[n];
                    samples.add(Float.valueOf(sampleVal));
                    double value = sampleVal;
                    sampleSum += value;
                    if (n == 0) {
                        maxValue = value;
                        minValue = maxValue;
                    } else if (value < minValue) {
                        minValue = value;
                    } else if (value > maxValue) {
                        maxValue = value;
                    }
                }
                double countDouble = sampleCount;
                // Mean over all samples; an empty chunk gives 0/0, i.e. NaN, for the mean and the
                // deviation.
                double mean = sampleSum / countDouble;
                double varianceSum = 0.0;
                for (int n = 0; n < sampleCount; n++) {
                    // Second pass accumulates deviations from the finished mean through
                    // Variance.accumulate; the total divided by the count and square-rooted is
                    // stored as audioRms and reused as the standard deviation below.
                    varianceSum = Variance.accumulate(chunk.samples[n], mean, varianceSum);
                }
                // audioRms lives on the upload task, so the value is visible beyond this method.
                this.state.audioRms = Math.sqrt(varianceSum / countDouble);

                Sensors.Audio.Builder audioBuilder = Sensors.Audio.newBuilder();
                // Audio record carries the chunk's description and precision, its start on the
                // mach clock and the nominal rate.
                audioBuilder.setSensorDescription(chunk.description);
                audioBuilder.setFirstSampleTimestamp(chunk.startMachTime);
                audioBuilder.setSampleRate(chunkSampleRate);
                audioBuilder.setPrecision(chunk.precision);
                audioBuilder.setEncoded(false);
                SamplePayload.Builder valueList = SamplePayload.newBuilder();
                // Values are boxed floats rather than encoded bytes, matching setEncoded(false)
                // above.
                valueList.setUnit(Unit.NORMALIZED_COUNTS);
                valueList.addAllValues(samples);
                SummaryStatistics.Builder bound = SummaryStatistics.newBuilder();
                bound.setCount(countDouble);
                bound.setMean(mean);
                bound.setMin(minValue);
                bound.setMax(maxValue);
                bound.setStandardDeviation(this.state.audioRms);
                // Range is max − min; for a constant signal it and the deviation are both 0.
                bound.setRange(maxValue - minValue);
                valueList.setValueStatistics(bound);
                audioBuilder.setSamples(valueList);
                // Audio record is complete; the other sensors follow in the same Sensors builder.
                sensorsBuilder.setAudio(audioBuilder);

                //  other sensors
                long endTime = chunk.startMachTime + chunk.samples.length * 1000000L / chunkSampleRate;
                // Sensor sample times are kept on the elapsed-realtime clock, so the cutoff is
                // moved there by subtracting the offset; adding lastCheckTime back below returns
                // drained times to epoch microseconds.
                long relativeEndTime = endTime - this.state.lastCheckTime;
                // Held across the whole pass so startRecording or stopRecording cannot replace or
                // clear the recorder list mid-iteration; released after the image branch.
                this.sensorLock.lock();
                for (SensorRecorder sensor : this.sensorRecorders) {
                    int sensorType = sensor.sensorType;
                    // Types 990 and 991 are the image recorders (IMAGE_PER_SECOND and
                    // IMAGE_PER_PACKET in startRecording); they skip to the batch branch below.
                    if (sensorType != 990 && sensorType != 991) {
                        ArrayList<Long> entryTimes = new ArrayList<>();
                        ArrayList<Float> xVals = new ArrayList<>();
                        ArrayList<Float> yVals = new ArrayList<>();
                        ArrayList<Float> zVals = new ArrayList<>();
                        // Fills the four lists with this recorder's samples up to the cutoff;
                        // values and times share an index.
                        sensor.drainSamples(xVals, yVals, zVals, entryTimes, relativeEndTime);
                        int sz = xVals.size();
                        // At least two samples are needed: rates come from consecutive pairs and
                        // are averaged over sz − 1 intervals, so a single sample would give 0/0.
                        // Recorders with 0 or 1 sample leave no record in this packet.
                        if (sz > 1) {
                            SamplePayload.Builder xValueList = SamplePayload.newBuilder();
                            TimingPayload.Builder timestampList = TimingPayload.newBuilder();
                            timestampList.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                            boolean xyzSensor;
                            SamplePayload.Builder yValueList;
                            SamplePayload.Builder zValueList;
                            // Accelerometer, magnetometer and gyroscope get three axes sharing one
                            // unit; light gets lux, pressure kilopascal, and any other
                            // single-value type no unit.
                            switch (sensorType) {
                                case Sensor.TYPE_ACCELEROMETER:
                                    yValueList = SamplePayload.newBuilder();
                                    zValueList = SamplePayload.newBuilder();
                                    xValueList.setUnit(Unit.METERS_PER_SECOND_SQUARED);
                                    yValueList.setUnit(Unit.METERS_PER_SECOND_SQUARED);
                                    zValueList.setUnit(Unit.METERS_PER_SECOND_SQUARED);
                                    xyzSensor = true;
                                    break;
                                case Sensor.TYPE_MAGNETIC_FIELD:
                                    yValueList = SamplePayload.newBuilder();
                                    zValueList = SamplePayload.newBuilder();
                                    xValueList.setUnit(Unit.MICROTESLA);
                                    yValueList.setUnit(Unit.MICROTESLA);
                                    zValueList.setUnit(Unit.MICROTESLA);
                                    xyzSensor = true;
                                    break;
                                case Sensor.TYPE_GYROSCOPE:
                                    yValueList = SamplePayload.newBuilder();
                                    zValueList = SamplePayload.newBuilder();
                                    xValueList.setUnit(Unit.RADIANS_PER_SECOND);
                                    yValueList.setUnit(Unit.RADIANS_PER_SECOND);
                                    zValueList.setUnit(Unit.RADIANS_PER_SECOND);
                                    xyzSensor = true;
                                    break;
                                default:
                                    if (sensorType == Sensor.TYPE_LIGHT) {
                                        xValueList.setUnit(Unit.LUX);
                                    } else if (sensorType == Sensor.TYPE_PRESSURE) {
                                        xValueList.setUnit(Unit.KILOPASCAL);
                                    }
                                    zValueList = null;
                                    yValueList = null;
                                    xyzSensor = false;
                                    break;
                            }
                            // Values and times also go into primitive arrays for the detector and
                            // the second statistics pass; sampleRates holds one rate per interval,
                            // sz − 1 in all.
                            float[] xValArr = new float[sz];
                            long[] entryTimeArr = new long[sz];
                            int n2 = sz - 1;
                            double[] sampleRates = new double[n2];
                            float[] yValArr;
                            float[] zValArr;
                            Sensors.Xyz.Builder xyzContainer;
                            Sensors.Single.Builder singleContainer;
                            if (xyzSensor) {
                                xyzContainer = Sensors.Xyz.newBuilder();
                                yValArr = new float[sz];
                                zValArr = new float[sz];
                                singleContainer = null;
                            } else {
                                singleContainer = Sensors.Single.newBuilder();
                                yValArr = null;
                                xyzContainer = null;
                                zValArr = null;
                            }
                            double timeRunningSum = 0.0;
                            double rateRunningSum = 0.0;
                            double xSum = 0.0;
                            double xMin = 0.0;
                            double xMax = 0.0;
                            double ySum = 0.0;
                            double zSum = 0.0;
                            double yMin = 0.0;
                            double yMax = 0.0;
                            double zMin = 0.0;
                            double zMax = 0.0;
                            for (int n = 0; n < sz; n++) {
                                // Converts the drained elapsed-realtime time back to epoch
                                // microseconds.
                                long entryTime = entryTimes.get(n).longValue() + this.state.lastCheckTime;
                                entryTimeArr[n] = entryTime;
                                double entryTimeDouble = entryTime;
                                timeRunningSum += entryTimeDouble;
                                if (n > 0) {
                                    //  sampling rate from consecutive sample times
                                    int previous = n - 1;
                                    // Instantaneous rate from the gap to the previous sample: a
                                    // 20,000 µs gap gives 1e6 / 20,000 = 50 Hz. Two equal
                                    // timestamps would give an infinite rate.
                                    rateRunningSum += sampleRates[previous] = 1E06 / (entryTime - entryTimeArr[previous]);
                                }
                                // Timestamp list gets the same epoch time as a double.
                                timestampList.addTimestamps(entryTimeDouble);
                                float xValue = xVals.get(n).floatValue();
                                xValArr[n] = xValue;
                                xValueList.addValues(xValue);
                                double xVal = xValue;
                                xSum += xVal;
                                // Axis min and max are seeded from the first sample, as for the
                                // audio data.
                                if (n == 0) {
                                    xMin = xVal;
                                    xMax = xVal;
                                } else if (xVal < xMin) {
                                    xMin = xVal;
                                } else if (xVal > xMax) {
                                    xMax = xVal;
                                }
                                if (xyzSensor) {
                                    float yValue = yVals.get(n).floatValue();
                                    yValArr[n] = yValue;
                                    yValueList.addValues(yValue);
                                    double yVal = yValue;
                                    ySum += yVal;
                                    if (n == 0) {
                                        yMin = yVal;
                                        yMax = yVal;
                                    } else if (yVal < yMin) {
                                        yMin = yVal;
                                    } else if (yVal > yMax) {
                                        yMax = yVal;
                                    }
                                    float zValue = zVals.get(n).floatValue();
                                    zValArr[n] = zValue;
                                    zValueList.addValues(zValue);
                                    double zVal = zValue;
                                    zSum += zVal;
                                    if (n == 0) {
                                        zMin = zVal;
                                        zMax = zMin;
                                    } else if (zVal < zMin) {
                                        zMin = zVal;
                                    } else if (zVal > zMax) {
                                        zMax = zVal;
                                    }
                                }
                            }
                            // Accelerometer and gyroscope samples, with epoch times and one
                            // channel label per axis, go to the movement detector; its record for
                            // the packet is collected after the sensor loop.
                            MovementDetector detector = movementDetector;
                            if (detector != null) {
                                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                                    // Arrays.asList of float arrays yields a List<float[]> with
                                    // one array per axis, matched in order to the channel list.
                                    detector.onSamples(entryTimeArr, Arrays.asList(xValArr, yValArr, zValArr),
                                            Arrays.asList(SensorChannel.ACCELEROMETER_X,
                                            SensorChannel.ACCELEROMETER_Y, SensorChannel.ACCELEROMETER_Z));
                                } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
                                    detector.onSamples(entryTimeArr, Arrays.asList(xValArr, yValArr, zValArr),
                                            Arrays.asList(SensorChannel.GYROSCOPE_X,
                                            SensorChannel.GYROSCOPE_Y, SensorChannel.GYROSCOPE_Z));
                                }
                            }
                            double count = sz;
                            double timeMean = timeRunningSum / count;
                            double xMean = xSum / count;
                            // Mean rate over the sz − 1 intervals: gaps of 20,000 and 30,000 µs
                            // give (50 + 33.3) / 2 ≈ 41.7 Hz.
                            double rateMean = rateRunningSum / n2;
                            if (xyzSensor) {
                                // For three-axis sensors ySum and zSum now hold the y and z means
                                // and are used as such below.
                                ySum /= count;
                                zSum /= count;
                            }
                            double rateVariance = 0.0;
                            double xVariance = 0.0;
                            double yVariance = 0.0;
                            double timeVariance = 0.0;
                            double zVariance = 0.0;
                            // Second pass for time, rate and axis deviations around the finished
                            // means; rates exist only from index 1 on, hence the n > 0 guard.
                            for (int n = 0; n < sz; n++) {
                                timeVariance = Variance.accumulate(entryTimeArr[n], timeMean, timeVariance);
                                if (n > 0) {
                                    rateVariance = Variance.accumulate(sampleRates[n - 1], rateMean, rateVariance);
                                }
                                xVariance = Variance.accumulate(xValArr[n], xMean, xVariance);
                                if (xyzSensor) {
                                    yVariance = Variance.accumulate(yValArr[n], ySum, yVariance);
                                    zVariance = Variance.accumulate(zValArr[n], zSum, zVariance);
                                }
                            }
                            // Each axis gets count, mean, min, max, standard deviation and range
                            // max − min.
                            SummaryStatistics.Builder xBounds = SummaryStatistics.newBuilder();
                            xBounds.setCount(count);
                            xBounds.setMean(xMean);
                            xBounds.setMin(xMin);
                            xBounds.setMax(xMax);
                            xBounds.setStandardDeviation(Math.sqrt(xVariance / count));
                            xBounds.setRange(xMax - xMin);
                            xValueList.setValueStatistics(xBounds);
                            // Last timestamp; with the first it gives the time range.
                            double lastTime = entryTimeArr[n2];
                            timestampList.setMeanSampleRate((float) rateMean);
                            timestampList.setStdevSampleRate((float) Math.sqrt(rateVariance / count));
                            SummaryStatistics.Builder timeBounds = SummaryStatistics.newBuilder();
                            timeBounds.setCount(count);
                            timeBounds.setMean(timeMean);
                            timeBounds.setMin(entryTimeArr[0]);
                            timeBounds.setMax(lastTime);
                            timeBounds.setRange(lastTime - entryTimeArr[0]);
                            timeBounds.setStandardDeviation(Math.sqrt(timeVariance / count));
                            timestampList.setTimestampStatistics(timeBounds);
                            if (xyzSensor) {
                                SummaryStatistics.Builder yBounds = SummaryStatistics.newBuilder();
                                yBounds.setCount(count);
                                yBounds.setMean(ySum);
                                yBounds.setMin(yMin);
                                yBounds.setMax(yMax);
                                yBounds.setStandardDeviation(Math.sqrt(yVariance / count));
                                yBounds.setRange(yMax - yMin);
                                yValueList.setValueStatistics(yBounds);
                                SummaryStatistics.Builder zBounds = SummaryStatistics.newBuilder();
                                zBounds.setCount(count);
                                zBounds.setMean(zSum);
                                zBounds.setMin(zMin);
                                zBounds.setMax(zMax);
                                zBounds.setStandardDeviation(Math.sqrt(zVariance / count));
                                zBounds.setRange(zMax - zMin);
                                zValueList.setValueStatistics(zBounds);
                                // Three-axis record: recorder name, shared timestamps and one
                                // payload per axis.
                                xyzContainer.setSensorDescription(sensor.name);
                                xyzContainer.setTimestamps(timestampList);
                                xyzContainer.setXSamples(xValueList);
                                xyzContainer.setYSamples(yValueList);
                                xyzContainer.setZSamples(zValueList);
                            } else {
                                // Single-value record: recorder name, timestamps and one payload.
                                singleContainer.setSensorDescription(sensor.name);
                                singleContainer.setTimestamps(timestampList);
                                singleContainer.setSamples(xValueList);
                            }
                            // Places the container in the slot for its type; a type outside these
                            // five is computed but not stored.
                            switch (sensor.sensorType) {
                                case Sensor.TYPE_ACCELEROMETER:
                                    sensorsBuilder.setAccelerometer(xyzContainer);
                                    break;
                                case Sensor.TYPE_MAGNETIC_FIELD:
                                    sensorsBuilder.setMagnetometer(xyzContainer);
                                    break;
                                case Sensor.TYPE_GYROSCOPE:
                                    sensorsBuilder.setGyroscope(xyzContainer);
                                    break;
                                case Sensor.TYPE_LIGHT:
                                    sensorsBuilder.setLight(singleContainer);
                                    break;
                                case Sensor.TYPE_PRESSURE:
                                    sensorsBuilder.setPressure(singleContainer);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Non-image recorders end here; the code below runs only for types 990 and
                        // 991.
                        continue;
                    }
                    //  image sensors
                    SensorRecorder.SampleBatch uploadBatch = sensor.takeBatch(relativeEndTime);
                    if (uploadBatch != null) {
                        long[] batchTimes = uploadBatch.timestamps;
                        if (batchTimes.length > 0) {
                            int imageCount = batchTimes.length;
                            Sensors.Image.Builder imageContainer = Sensors.Image.newBuilder();
                            imageContainer.setSensorDescription(sensor.name);
                            imageContainer.setImageCodec(Sensors.Image.ImageCodec.JPG);
                            TimingPayload.Builder imageTimestamps = TimingPayload.newBuilder();
                            imageTimestamps.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                            long[] entryTimeArr = new long[imageCount];
                            double timeSum = 0.0;
                            for (int q = 0; q < imageCount; q++) {
                                // Capture times are converted to epoch microseconds as for the
                                // other sensors.
                                double entryTime = entryTimeArr[q] = uploadBatch.timestamps[q] + this.state.lastCheckTime;
                                timeSum += entryTime;
                                imageTimestamps.addTimestamps(entryTime);
                            }
                            double count = imageCount;
                            double timeMean = timeSum / count;
                            double variance = 0.0;
                            for (int q = 0; q < imageCount; q++) {
                                variance = Variance.accumulate(entryTimeArr[q], timeMean, variance);
                            }
                            // Only capture times and their statistics are written; the record
                            // names JPG as its codec and the recorder as its source.
                            double lastTime = entryTimeArr[imageCount - 1];
                            SummaryStatistics.Builder imageBounds = SummaryStatistics.newBuilder();
                            imageBounds.setCount(count);
                            imageBounds.setMean(timeMean);
                            imageBounds.setMin(entryTimeArr[0]);
                            imageBounds.setMax(lastTime);
                            imageBounds.setRange(lastTime - entryTimeArr[0]);
                            imageBounds.setStandardDeviation(Math.sqrt(variance / count));
                            imageTimestamps.setTimestampStatistics(imageBounds);
                            imageContainer.setTimestamps(imageTimestamps);
                            // One image record per packet; with several image recorders the later
                            // one replaces the earlier.
                            sensorsBuilder.setImage(imageContainer);
                        }
                    }
                    // Any image recorder marks the file for upload, even when its batch was empty.
                    uploadFlag = true;
                }
                this.sensorLock.unlock();

                // Movement events found while feeding this packet's samples are added, then the
                // detector is reset so the next packet starts fresh.
                MovementDetector detector = movementDetector;
                if (detector != null) {
                    packetBuilder.addEventStreams(detector.buildRecord());
                    movementDetector.reset();
                }
                ClassifierSession classifier = auxSensorData;
                if (classifier != null) {
                    // Classifier event streams are appended as returned.
                    packetBuilder.addAllEventStreams(classifier.buildEventStreams());
                }

                Sensors.Location.Builder locationRecord = Sensors.Location.newBuilder();
                // Without active listeners, the packet gets a single-sample record from
                // lastLocation with zero spread; if lastLocation is null only the description is
                // set.
                if (!locationActive) {
                    //  fixed location
                    locationRecord.setSensorDescription("User Defined");
                    // Timestamp is the chunk's OS start time, since a fixed position has no fix
                    // time of its own.
                    if (this.lastLocation != null) {
                        TimingPayload.Builder timestamps = TimingPayload.newBuilder();
                        timestamps.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        timestamps.addTimestamps(chunk.startOsTime);
                        SummaryStatistics.Builder timeBounds = SummaryStatistics.newBuilder();
                        timeBounds.setCount(1.0);
                        timeBounds.setMean(chunk.startOsTime);
                        timeBounds.setMin(chunk.startOsTime);
                        timeBounds.setMax(chunk.startOsTime);
                        timeBounds.setStandardDeviation(0.0);
                        timeBounds.setRange(0.0);
                        timestamps.setTimestampStatistics(timeBounds);
                        locationRecord.setTimestamps(timestamps);
                        double latitude = this.lastLocation.getLatitude();
                        DoubleSamplePayload.Builder latitudes = DoubleSamplePayload.newBuilder();
                        latitudes.setUnit(Unit.DECIMAL_DEGREES);
                        latitudes.addValues(latitude);
                        SummaryStatistics.Builder latBounds = SummaryStatistics.newBuilder();
                        latBounds.setCount(1.0);
                        latBounds.setMean(latitude);
                        latBounds.setMin(latitude);
                        latBounds.setMax(latitude);
                        latBounds.setStandardDeviation(0.0);
                        latBounds.setRange(0.0);
                        latitudes.setValueStatistics(latBounds);
                        locationRecord.setLatitudeSamples(latitudes);
                        double longitude = this.lastLocation.getLongitude();
                        DoubleSamplePayload.Builder longitudes = DoubleSamplePayload.newBuilder();
                        longitudes.setUnit(Unit.DECIMAL_DEGREES);
                        longitudes.addValues(longitude);
                        SummaryStatistics.Builder lonBounds = SummaryStatistics.newBuilder();
                        lonBounds.setCount(1.0);
                        lonBounds.setMean(longitude);
                        lonBounds.setMin(longitude);
                        lonBounds.setMax(longitude);
                        lonBounds.setStandardDeviation(0.0);
                        lonBounds.setRange(0.0);
                        longitudes.setValueStatistics(lonBounds);
                        locationRecord.setLongitudeSamples(longitudes);
                        // Provider USER marks the position as entered rather than measured.
                        locationRecord.addLocationProviders(LocationProvider.USER);
                    }
                } else {
                    // Listener-driven record; the description changes to "Location Manager" below
                    // when fixes were consumed and stays "Location Framework" when the buffer was
                    // empty.
                    locationRecord.setSensorDescription("Location Framework");
                    // Held while fixes are read and removed; both the non-empty and the empty path
                    // release it before further work.
                    locationLock.lock();
                    int locationCount = locationBuffer.size();
                    if (locationCount > 0) {
                        ArrayList<Double> latitudeList = new ArrayList<>();
                        ArrayList<Double> longitudeList = new ArrayList<>();
                        ArrayList<Double> machTimes = new ArrayList<>();
                        ArrayList<Double> gpsTimes = new ArrayList<>();
                        ArrayList<Float> altitudeList = new ArrayList<>();
                        ArrayList<Float> speedList = new ArrayList<>();
                        ArrayList<Float> accuracyList = new ArrayList<>();
                        ArrayList<Float> bearingList = new ArrayList<>();
                        ArrayList<Float> speedAccuracyList = new ArrayList<>();
                        ArrayList<Float> bearingAccuracyList = new ArrayList<>();
                        ArrayList<Float> verticalAccuracyList = new ArrayList<>();
                        ArrayList<LocationProvider> locationProviders = new ArrayList<>();
                        // Best-sample builder starts with units and NaN timestamps for each field
                        // group, so a group with no reported accuracy keeps NaN times.
                        BestLocation.Builder bestSample = BestLocation.newBuilder();
                        bestSample.setLatitudeLongitudeUnit(Unit.DECIMAL_DEGREES);
                        BestTimestamp.Builder latLonTimestamp = BestTimestamp.newBuilder();
                        latLonTimestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        latLonTimestamp.setMachTimestamp(Double.NaN);
                        latLonTimestamp.setGpsTimestamp(Double.NaN);
                        // NaN in each timestamp marks that no accuracy has been seen for that
                        // group yet.
                        bestSample.setLatitudeLongitudeTimestamp(latLonTimestamp);
                        bestSample.setHorizontalAccuracyUnit(Unit.METERS);
                        bestSample.setAltitudeUnit(Unit.METERS);
                        BestTimestamp.Builder altitudeTimestamp = BestTimestamp.newBuilder();
                        altitudeTimestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        altitudeTimestamp.setMachTimestamp(Double.NaN);
                        altitudeTimestamp.setGpsTimestamp(Double.NaN);
                        bestSample.setAltitudeTimestamp(altitudeTimestamp);
                        bestSample.setVerticalAccuracyUnit(Unit.METERS);
                        bestSample.setBearingUnit(Unit.DECIMAL_DEGREES);
                        BestTimestamp.Builder bearingTimestamp = BestTimestamp.newBuilder();
                        bearingTimestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        bearingTimestamp.setMachTimestamp(Double.NaN);
                        bearingTimestamp.setGpsTimestamp(Double.NaN);
                        bestSample.setBearingTimestamp(bearingTimestamp);
                        bestSample.setBearingAccuracyUnit(Unit.DECIMAL_DEGREES);
                        bestSample.setSpeedUnit(Unit.METERS_PER_SECOND);
                        BestTimestamp.Builder speedTimestamp = BestTimestamp.newBuilder();
                        speedTimestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        speedTimestamp.setMachTimestamp(Double.NaN);
                        speedTimestamp.setGpsTimestamp(Double.NaN);
                        bestSample.setSpeedTimestamp(speedTimestamp);
                        bestSample.setSpeedAccuracyUnit(Unit.METERS_PER_SECOND);
                        // Arrays are sized for the whole buffer; fewer fixes may be used because
                        // the loop stops at the packet end.
                        int rateCount = locationCount - 1;
                        double[] machRates = new double[rateCount];
                        double[] gpsRates = new double[rateCount];
                        ListIterator<Location> iterator = locationBuffer.listIterator();
                        int entryCount = 0;
                        double altMax = 0.0;
                        int altCount = 0;
                        double altMin = 0.0;
                        // these sums become means after the loop
                        double latSum = 0.0;
                        double lonSum = 0.0;
                        double machTimeSum = 0.0;
                        double gpsTimeSum = 0.0;
                        double altSum = 0.0;
                        double speedSum = 0.0;
                        double accuracySum = 0.0;
                        double bearingSum = 0.0;
                        double speedAccuracySum = 0.0;
                        double verticalAccuracySum = 0.0;
                        double bearingAccuracySum = 0.0;
                        double machRateSum = 0.0;
                        double gpsRateSum = 0.0;
                        double speedMin = 0.0;
                        double speedMax = 0.0;
                        double accuracyMin = 0.0;
                        double latMin = 0.0;
                        double accuracyMax = 0.0;
                        double latMax = 0.0;
                        double lonMin = 0.0;
                        double lonMax = 0.0;
                        double speedAccuracyMin = 0.0;
                        double speedAccuracyMax = 0.0;
                        double bearingMin = 0.0;
                        double bearingMax = 0.0;
                        double bearingAccuracyMin = 0.0;
                        double bearingAccuracyMax = 0.0;
                        double verticalAccuracyMin = 0.0;
                        double verticalAccuracyMax = 0.0;
                        int speedCount = 0;
                        int accuracyCount = 0;
                        int bearingCount = 0;
                        int speedAccuracyCount = 0;
                        int verticalAccuracyCount = 0;
                        int bearingAccuracyCount = 0;
                        // Consumes fixes in buffer order until the first one later than the packet
                        // end; that fix and all after it stay buffered for the next packet.
                        while (iterator.hasNext()) {
                            Location location = iterator.next();
                            // Fix time on the elapsed-realtime clock in nanoseconds, turned into
                            // microseconds and then into epoch microseconds with the same offset
                            // as sensor samples.
                            double machTime = location.getElapsedRealtimeNanos() / 1000L + this.state.lastCheckTime;
                            if (machTime > endTime) {
                                break;
                            }
                            // Provider "gps" and "network" map to their enum values, any other
                            // name to UNKNOWN; a fix without a provider adds no entry.
                            String locProvider = location.getProvider();
                            if (locProvider != null) {
                                if (locProvider.equals("gps")) {
                                    locationProviders.add(LocationProvider.GPS);
                                } else if (locProvider.equals("network")) {
                                    locationProviders.add(LocationProvider.NETWORK);
                                } else {
                                    locationProviders.add(LocationProvider.UNKNOWN);
                                }
                            }
                            machTimes.add(Double.valueOf(machTime));
                            machTimeSum += machTime;
                            if (entryCount > 0) {
                                int previous = entryCount - 1;
                                // Rate from the gap to the previous fix: fixes 1,000,000 µs apart
                                // give 1 Hz. The first fix instead seeds the latitude and
                                // longitude min and max.
                                machRateSum += machRates[previous] = 1E06 / (machTime - machTimes.get(previous));
                            } else {
                                latMin = location.getLatitude();
                                lonMin = location.getLongitude();
                                latMax = latMin;
                                lonMax = lonMin;
                            }
                            // Fix UTC time in milliseconds, scaled to microseconds; its gaps give
                            // a second rate series independent of the elapsed-realtime one.
                            double gpsTime = location.getTime() * 1000L;
                            gpsTimes.add(Double.valueOf(gpsTime));
                            gpsTimeSum += gpsTime;
                            if (entryCount > 0) {
                                int previous = entryCount - 1;
                                gpsRateSum += gpsRates[previous] = 1E06 / (gpsTime - gpsTimes.get(previous));
                            }
                            double latitude = location.getLatitude();
                            latitudeList.add(Double.valueOf(latitude));
                            latSum += latitude;
                            double longitude = location.getLongitude();
                            longitudeList.add(Double.valueOf(longitude));
                            lonSum += longitude;
                            // Missing altitude is stored as NaN and left out of its sum and count.
                            // Comparisons with NaN are false, so a NaN never moves min or max; if
                            // the first fix lacks altitude, min and max stay NaN for this packet.
                            // Speed and bearing below follow the same pattern.
                            double altitudeVal;
                            if (location.hasAltitude()) {
                                altitudeVal = location.getAltitude();
                                altCount++;
                                altSum += altitudeVal;
                            } else {
                                altitudeVal = Double.NaN;
                            }
                            if (entryCount > 0) {
                                if (altitudeVal < altMin) {
                                    altMin = altitudeVal;
                                } else if (altitudeVal > altMax) {
                                    altMax = altitudeVal;
                                }
                            } else {
                                altMin = altitudeVal;
                                altMax = altMin;
                            }
                            // Each list gets one entry per consumed fix, NaN included, so indexes
                            // stay aligned with machTimes and gpsTimes.
                            altitudeList.add(Float.valueOf((float) altitudeVal));
                            double speed;
                            if (location.hasSpeed()) {
                                speed = location.getSpeed();
                                speedCount++;
                                speedSum += speed;
                            } else {
                                speed = Double.NaN;
                            }
                            if (entryCount > 0) {
                                if (speed < speedMin) {
                                    speedMin = speed;
                                } else if (speed > speedMax) {
                                    speedMax = speed;
                                }
                            } else {
                                speedMin = speed;
                                speedMax = speedMin;
                            }
                            speedList.add(Float.valueOf((float) speed));
                            //  best horizontal accuracy
                            double locationAccuracyM;
                            if (location.hasAccuracy()) {
                                locationAccuracyM = location.getAccuracy();
                                accuracyCount++;
                                accuracySum += locationAccuracyM;
                                if (entryCount > 0) {
                                    if (locationAccuracyM < accuracyMin) {
                                        BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                        timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                        // entryCount indexes the current fix, whose list entries
                                        // were added above.
                                        timestamp.setMachTimestamp(machTimes.get(entryCount));
                                        timestamp.setGpsTimestamp(gpsTimes.get(entryCount));
                                        bestSample.setLatitudeLongitudeTimestamp(timestamp);
                                        bestSample.setLatitude(latitudeList.get(entryCount));
                                        bestSample.setLongitude(longitudeList.get(entryCount));
                                        bestSample.setHorizontalAccuracy((float) locationAccuracyM);
                                        bestSample.setLocationProvider(locationProviders.get(entryCount));
                                        accuracyMin = locationAccuracyM;
                                    } else if (locationAccuracyM > accuracyMax) {
                                        accuracyMax = locationAccuracyM;
                                    }
                                } else {
                                    BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                    timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                    timestamp.setMachTimestamp(machTimes.get(0));
                                    timestamp.setGpsTimestamp(gpsTimes.get(0));
                                    bestSample.setLatitudeLongitudeTimestamp(timestamp);
                                    bestSample.setLatitude(latitudeList.get(0));
                                    bestSample.setLongitude(longitudeList.get(0));
                                    bestSample.setHorizontalAccuracy((float) locationAccuracyM);
                                    bestSample.setLatitudeLongitudeUnit(Unit.DECIMAL_DEGREES);
                                    bestSample.setHorizontalAccuracyUnit(Unit.METERS);
                                    bestSample.setLocationProvider(locationProviders.get(0));
                                    accuracyMin = locationAccuracyM;
                                    accuracyMax = accuracyMin;
                                }
                            } else {
                                locationAccuracyM = Double.NaN;
                            }
                            // NaN entries keep the accuracy list aligned with the other lists.
                            accuracyList.add(Float.valueOf((float) locationAccuracyM));
                            double bearing;
                            if (location.hasBearing()) {
                                bearing = location.getBearing();
                                bearingCount++;
                                bearingSum += bearing;
                            } else {
                                bearing = Double.NaN;
                            }
                            if (entryCount > 0) {
                                if (bearing < bearingMin) {
                                    bearingMin = bearing;
                                } else if (bearing > bearingMax) {
                                    bearingMax = bearing;
                                }
                            } else {
                                bearingMin = bearing;
                                bearingMax = bearingMin;
                            }
                            bearingList.add(Float.valueOf((float) bearing));
                            //  best speed accuracy
                            double speedAccuracy;
                            if (location.hasSpeedAccuracy()) {
                                speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
                                speedAccuracyCount++;
                                speedAccuracySum += speedAccuracy;
                                if (entryCount > 0) {
                                    if (speedAccuracy < speedAccuracyMin) {
                                        BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                        timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                        timestamp.setMachTimestamp(machTimes.get(entryCount));
                                        timestamp.setGpsTimestamp(gpsTimes.get(entryCount));
                                        bestSample.setSpeedTimestamp(timestamp);
                                        bestSample.setSpeed(speedList.get(entryCount));
                                        bestSample.setSpeedAccuracy((float) speedAccuracy);
                                        speedAccuracyMin = speedAccuracy;
                                    } else if (speedAccuracy > speedAccuracyMax) {
                                        speedAccuracyMax = speedAccuracy;
                                    }
                                } else {
                                    BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                    timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                    timestamp.setMachTimestamp(machTimes.get(0));
                                    timestamp.setGpsTimestamp(gpsTimes.get(0));
                                    bestSample.setSpeedTimestamp(timestamp);
                                    bestSample.setSpeed(speedList.get(0));
                                    bestSample.setSpeedUnit(Unit.METERS_PER_SECOND);
                                    bestSample.setSpeedAccuracy((float) speedAccuracy);
                                    bestSample.setSpeedAccuracyUnit(Unit.METERS_PER_SECOND);
                                    speedAccuracyMin = speedAccuracy;
                                    speedAccuracyMax = speedAccuracyMin;
                                }
                            } else {
                                speedAccuracy = Double.NaN;
                            }
                            speedAccuracyList.add(Float.valueOf((float) speedAccuracy));
                            //  best bearing accuracy
                            double bearingAccuracy;
                            if (location.hasBearingAccuracy()) {
                                bearingAccuracy = location.getBearingAccuracyDegrees();
                                bearingAccuracyCount++;
                                bearingAccuracySum += bearingAccuracy;
                                if (entryCount > 0) {
                                    if (bearingAccuracy < bearingAccuracyMin) {
                                        BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                        timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                        timestamp.setMachTimestamp(machTimes.get(entryCount));
                                        timestamp.setGpsTimestamp(gpsTimes.get(entryCount));
                                        bestSample.setBearingTimestamp(timestamp);
                                        bestSample.setBearing(bearingList.get(entryCount));
                                        bestSample.setBearingAccuracy((float) bearingAccuracy);
                                        bearingAccuracyMin = bearingAccuracy;
                                    } else if (bearingAccuracy > bearingAccuracyMax) {
                                        bearingAccuracyMax = (float) bearingAccuracy;
                                    }
                                } else {
                                    BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                    timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                    timestamp.setMachTimestamp(machTimes.get(0));
                                    timestamp.setGpsTimestamp(gpsTimes.get(0));
                                    bestSample.setBearingTimestamp(timestamp);
                                    bestSample.setBearing(bearingList.get(0));
                                    bestSample.setBearingUnit(Unit.DECIMAL_DEGREES);
                                    bestSample.setBearingAccuracy((float) bearingAccuracy);
                                    bestSample.setBearingAccuracyUnit(Unit.DECIMAL_DEGREES);
                                    bearingAccuracyMin = bearingAccuracy;
                                    bearingAccuracyMax = bearingAccuracyMin;
                                }
                            } else {
                                bearingAccuracy = Double.NaN;
                            }
                            bearingAccuracyList.add(Float.valueOf((float) bearingAccuracy));
                            //  best vertical accuracy
                            double verticalAccuracyM;
                            if (location.hasVerticalAccuracy()) {
                                verticalAccuracyM = location.getVerticalAccuracyMeters();
                                verticalAccuracyCount++;
                                verticalAccuracySum += verticalAccuracyM;
                                if (entryCount > 0) {
                                    if (verticalAccuracyM < verticalAccuracyMin) {
                                        BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                        timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                        timestamp.setMachTimestamp(machTimes.get(entryCount));
                                        timestamp.setGpsTimestamp(gpsTimes.get(entryCount));
                                        bestSample.setAltitudeTimestamp(timestamp);
                                        bestSample.setAltitude(altitudeList.get(entryCount));
                                        bestSample.setVerticalAccuracy((float) verticalAccuracyM);
                                        verticalAccuracyMin = verticalAccuracyM;
                                    } else if (verticalAccuracyM > verticalAccuracyMax) {
                                        verticalAccuracyMax = verticalAccuracyM;
                                    }
                                } else {
                                    BestTimestamp.Builder timestamp = BestTimestamp.newBuilder();
                                    timestamp.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                                    timestamp.setMachTimestamp(machTimes.get(0));
                                    timestamp.setGpsTimestamp(gpsTimes.get(0));
                                    bestSample.setAltitudeTimestamp(timestamp);
                                    bestSample.setAltitude(altitudeList.get(0));
                                    bestSample.setAltitudeUnit(Unit.METERS);
                                    bestSample.setVerticalAccuracy((float) verticalAccuracyM);
                                    bestSample.setVerticalAccuracyUnit(Unit.METERS);
                                    verticalAccuracyMin = verticalAccuracyM;
                                    verticalAccuracyMax = verticalAccuracyMin;
                                }
                            } else {
                                verticalAccuracyM = Double.NaN;
                            }
                            verticalAccuracyList.add(Float.valueOf((float) verticalAccuracyM));
                            // Removing the consumed fix keeps it out of the next packet.
                            iterator.remove();
                            entryCount++;
                        }
                        // Only local lists are used from here on, so the lock is released before
                        // the statistics.
                        locationLock.unlock();
                        double firstMachTime;
                        double machRateVariance;
                        double machTimeVariance;
                        double gpsRateVariance;
                        double gpsTimeVariance;
                        double latStd;
                        double lonStd;
                        double altStd;
                        double speedStd;
                        double accuracyStd;
                        double speedAccuracyStd;
                        double bearingAccuracyStd;
                        double verticalAccuracyStd;
                        double lastMachTime;
                        double firstGpsTime;
                        double lastGpsTime;
                        double bearingStd;
                        // Sums become means: position and time over all consumed fixes, each
                        // optional field over only the fixes that had it. A field no fix reported
                        // keeps a mean of 0.
                        if (entryCount > 0) {
                            firstMachTime = machTimes.get(0);
                            firstGpsTime = gpsTimes.get(0);
                            double entries = entryCount;
                            latSum /= entries;
                            lonSum /= entries;
                            machTimeSum /= entries;
                            gpsTimeSum /= entries;
                            // Example: altitudes 10, NaN and 20 give count 2 and mean 15.
                            if (altCount > 0) {
                                altSum /= (double) altCount;
                            }
                            if (speedCount > 0) {
                                speedSum /= (double) speedCount;
                            }
                            if (accuracyCount > 0) {
                                accuracySum /= (double) accuracyCount;
                            }
                            if (bearingCount > 0) {
                                bearingSum /= (double) bearingCount;
                            }
                            if (speedAccuracyCount > 0) {
                                speedAccuracySum /= (double) speedAccuracyCount;
                            }
                            if (verticalAccuracyCount > 0) {
                                verticalAccuracySum /= (double) verticalAccuracyCount;
                            }
                            if (bearingAccuracyCount > 0) {
                                bearingAccuracySum /= (double) bearingAccuracyCount;
                            }
                            // With two or more fixes the rates average over the intervals; with
                            // one fix there is no interval, so the rate is set to one fix per
                            // packet: 80 Hz audio with 2560 samples gives 80 / 2560 = 0.03125 Hz.
                            if (entryCount > 1) {
                                double intervals = entryCount - 1;
                                machRateSum /= intervals;
                                gpsRateSum /= intervals;
                            } else {
                                machRateSum = rateDouble / chunk.samples.length;
                                gpsRateSum = machRateSum;
                            }
                            lastMachTime = 0.0;
                            lastGpsTime = 0.0;
                            double lonVariance = 0.0;
                            double latVariance = 0.0;
                            altStd = 0.0;
                            speedStd = 0.0;
                            accuracyStd = 0.0;
                            bearingStd = 0.0;
                            speedAccuracyStd = 0.0;
                            verticalAccuracyStd = 0.0;
                            bearingAccuracyStd = 0.0;
                            machTimeVariance = 0.0;
                            machRateVariance = 0.0;
                            gpsRateVariance = 0.0;
                            gpsTimeVariance = 0.0;
                            // Deviation pass over the consumed fixes, skipping NaN entries of
                            // optional fields so each field's spread uses only reported values.
                            for (int k = 0; k < entryCount; k++) {
                                latVariance = Variance.accumulate(latitudeList.get(k), latSum, latVariance);
                                lonVariance = Variance.accumulate(longitudeList.get(k), lonSum, lonVariance);
                                double altitudeVal = altitudeList.get(k).floatValue();
                                if (!Double.isNaN(altitudeVal)) {
                                    altStd = Variance.accumulate(altitudeVal, altSum, altStd);
                                }
                                double speed = speedList.get(k).floatValue();
                                if (!Double.isNaN(speed)) {
                                    speedStd = Variance.accumulate(speed, speedSum, speedStd);
                                }
                                double accuracy = accuracyList.get(k).floatValue();
                                if (!Double.isNaN(accuracy)) {
                                    accuracyStd = Variance.accumulate(accuracy, accuracySum, accuracyStd);
                                }
                                double bearing = bearingList.get(k).floatValue();
                                if (!Double.isNaN(bearing)) {
                                    bearingStd = Variance.accumulate(bearing, bearingSum, bearingStd);
                                }
                                double speedAccuracy = speedAccuracyList.get(k).floatValue();
                                if (!Double.isNaN(speedAccuracy)) {
                                    speedAccuracyStd = Variance.accumulate(speedAccuracy, speedAccuracySum, speedAccuracyStd);
                                }
                                double bearingAccuracy = bearingAccuracyList.get(k).floatValue();
                                if (!Double.isNaN(bearingAccuracy)) {
                                    bearingAccuracyStd = Variance.accumulate(bearingAccuracy, bearingAccuracySum,
                                            bearingAccuracyStd);
                                }
                                double verticalAccuracy = verticalAccuracyList.get(k).floatValue();
                                if (!Double.isNaN(verticalAccuracy)) {
                                    verticalAccuracyStd = Variance.accumulate(verticalAccuracy, verticalAccuracySum,
                                            verticalAccuracyStd);
                                }
                                double machTime;
                                // lastMachTime and lastGpsTime end as the times of the last
                                // consumed fix and serve as the maxima.
                                lastMachTime = machTime = machTimes.get(k);
                                machTimeVariance = Variance.accumulate(machTime, machTimeSum, machTimeVariance);
                                lastGpsTime = gpsTimes.get(k);
                                gpsTimeVariance = Variance.accumulate(lastGpsTime, gpsTimeSum, gpsTimeVariance);
                                if (k > 0) {
                                    int previous = k - 1;
                                    machRateVariance = Variance.accumulate(machRates[previous], machRateSum, machRateVariance);
                                    gpsRateVariance = Variance.accumulate(gpsRates[previous], gpsRateSum, gpsRateVariance);
                                }
                            }
                            // Position deviations divide by every consumed fix.
                            latStd = Math.sqrt(latVariance / entries);
                            lonStd = Math.sqrt(lonVariance / entries);
                            if (altCount > 0) {
                                // Optional fields divide by the fixes that reported them: two
                                // altitudes give sqrt(total / 2); a field never reported keeps
                                // deviation 0.
                                altStd = Math.sqrt(altStd / altCount);
                            }
                            if (speedCount > 0) {
                                speedStd = Math.sqrt(speedStd / speedCount);
                            }
                            if (accuracyCount > 0) {
                                accuracyStd = Math.sqrt(accuracyStd / accuracyCount);
                            }
                            if (bearingCount > 0) {
                                bearingStd = Math.sqrt(bearingStd / bearingCount);
                            }
                            if (speedAccuracyCount > 0) {
                                speedAccuracyStd = Math.sqrt(speedAccuracyStd / speedAccuracyCount);
                            }
                            if (verticalAccuracyCount > 0) {
                                verticalAccuracyStd = Math.sqrt(verticalAccuracyStd / verticalAccuracyCount);
                            }
                            if (bearingAccuracyCount > 0) {
                                bearingAccuracyStd = Math.sqrt(bearingAccuracyStd / bearingAccuracyCount);
                            }
                        } else {
                            // All buffered fixes were past the packet end: times, spreads and
                            // rates are zero and the lists written below are empty.
                            firstMachTime = 0.0;
                            machRateVariance = 0.0;
                            firstGpsTime = 0.0;
                            lastMachTime = 0.0;
                            machTimeVariance = 0.0;
                            gpsRateVariance = 0.0;
                            gpsTimeVariance = 0.0;
                            lastGpsTime = 0.0;
                            latStd = 0.0;
                            lonStd = 0.0;
                            altStd = 0.0;
                            speedStd = 0.0;
                            accuracyStd = 0.0;
                            bearingStd = 0.0;
                            speedAccuracyStd = 0.0;
                            bearingAccuracyStd = 0.0;
                            verticalAccuracyStd = 0.0;
                        }
                        // With zero consumed fixes the standard deviations below come out as
                        // sqrt(0/0), i.e. NaN.
                        double entries = entryCount;
                        TimingPayload.Builder machTimestamps = TimingPayload.newBuilder();
                        machTimestamps.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        // Elapsed-realtime-based times go in timestamps and UTC fix times in
                        // gpsTimestamps, each with its own rate and spread.
                        machTimestamps.addAllTimestamps(machTimes);
                        // machRateSum holds the mean rate after the division above.
                        machTimestamps.setMeanSampleRate((float) machRateSum);
                        machTimestamps.setStdevSampleRate((float) Math.sqrt(machRateVariance / entries));
                        SummaryStatistics.Builder machBounds = SummaryStatistics.newBuilder();
                        machBounds.setCount(entries);
                        machBounds.setMean(machTimeSum);
                        machBounds.setMin(firstMachTime);
                        machBounds.setMax(lastMachTime);
                        machBounds.setRange(lastMachTime - firstMachTime);
                        machBounds.setStandardDeviation(Math.sqrt(machTimeVariance / entries));
                        machTimestamps.setTimestampStatistics(machBounds);
                        // Timestamp statistics count every consumed fix.
                        locationRecord.setTimestamps(machTimestamps);
                        TimingPayload.Builder gpsTimestamps = TimingPayload.newBuilder();
                        gpsTimestamps.setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH);
                        gpsTimestamps.addAllTimestamps(gpsTimes);
                        gpsTimestamps.setMeanSampleRate((float) gpsRateSum);
                        gpsTimestamps.setStdevSampleRate((float) Math.sqrt(gpsRateVariance / entries));
                        SummaryStatistics.Builder gpsBounds = SummaryStatistics.newBuilder();
                        gpsBounds.setCount(entries);
                        gpsBounds.setMean(gpsTimeSum);
                        gpsBounds.setMin(firstGpsTime);
                        gpsBounds.setMax(lastGpsTime);
                        gpsBounds.setRange(lastGpsTime - firstGpsTime);
                        gpsBounds.setStandardDeviation(Math.sqrt(gpsTimeVariance / entries));
                        gpsTimestamps.setTimestampStatistics(gpsBounds);
                        locationRecord.setGpsTimestamps(gpsTimestamps);
                        DoubleSamplePayload.Builder latitudes = DoubleSamplePayload.newBuilder();
                        latitudes.setUnit(Unit.DECIMAL_DEGREES);
                        latitudes.addAllValues(latitudeList);
                        SummaryStatistics.Builder latBounds = SummaryStatistics.newBuilder();
                        latBounds.setCount(entries);
                        latBounds.setMean(latSum);
                        latBounds.setMin(latMin);
                        latBounds.setMax(latMax);
                        latBounds.setStandardDeviation(latStd);
                        latBounds.setRange(latMax - latMin);
                        latitudes.setValueStatistics(latBounds);
                        locationRecord.setLatitudeSamples(latitudes);
                        DoubleSamplePayload.Builder longitudes = DoubleSamplePayload.newBuilder();
                        longitudes.setUnit(Unit.DECIMAL_DEGREES);
                        longitudes.addAllValues(longitudeList);
                        SummaryStatistics.Builder lonBounds = SummaryStatistics.newBuilder();
                        lonBounds.setCount(entries);
                        lonBounds.setMean(lonSum);
                        lonBounds.setMin(lonMin);
                        lonBounds.setMax(lonMax);
                        lonBounds.setStandardDeviation(lonStd);
                        lonBounds.setRange(lonMax - lonMin);
                        longitudes.setValueStatistics(lonBounds);
                        locationRecord.setLongitudeSamples(longitudes);
                        SamplePayload.Builder altitudes = SamplePayload.newBuilder();
                        altitudes.setUnit(Unit.METERS);
                        altitudes.addAllValues(altitudeList);
                        SummaryStatistics.Builder altBounds = SummaryStatistics.newBuilder();
                        altBounds.setCount(entries);
                        altBounds.setMean(altSum);
                        altBounds.setMin(altMin);
                        altBounds.setMax(altMax);
                        altBounds.setStandardDeviation(altStd);
                        altBounds.setRange(altMax - altMin);
                        altitudes.setValueStatistics(altBounds);
                        locationRecord.setAltitudeSamples(altitudes);
                        SamplePayload.Builder speeds = SamplePayload.newBuilder();
                        speeds.setUnit(Unit.METERS_PER_SECOND);
                        speeds.addAllValues(speedList);
                        SummaryStatistics.Builder speedBounds = SummaryStatistics.newBuilder();
                        speedBounds.setCount(entries);
                        speedBounds.setMean(speedSum);
                        speedBounds.setMin(speedMin);
                        speedBounds.setMax(speedMax);
                        speedBounds.setStandardDeviation(speedStd);
                        speedBounds.setRange(speedMax - speedMin);
                        speeds.setValueStatistics(speedBounds);
                        locationRecord.setSpeedSamples(speeds);
                        SamplePayload.Builder accuracies = SamplePayload.newBuilder();
                        accuracies.setUnit(Unit.METERS);
                        accuracies.addAllValues(accuracyList);
                        SummaryStatistics.Builder accuracyBounds = SummaryStatistics.newBuilder();
                        accuracyBounds.setCount(entries);
                        accuracyBounds.setMean(accuracySum);
                        accuracyBounds.setMin(accuracyMin);
                        accuracyBounds.setMax(accuracyMax);
                        accuracyBounds.setStandardDeviation(accuracyStd);
                        accuracyBounds.setRange(accuracyMax - accuracyMin);
                        accuracies.setValueStatistics(accuracyBounds);
                        locationRecord.setHorizontalAccuracySamples(accuracies);
                        SamplePayload.Builder bearings = SamplePayload.newBuilder();
                        bearings.setUnit(Unit.DECIMAL_DEGREES);
                        bearings.addAllValues(bearingList);
                        SummaryStatistics.Builder bearingBounds = SummaryStatistics.newBuilder();
                        bearingBounds.setCount(entries);
                        bearingBounds.setMean(bearingSum);
                        bearingBounds.setMin(bearingMin);
                        bearingBounds.setMax(bearingMax);
                        bearingBounds.setStandardDeviation(bearingStd);
                        bearingBounds.setRange(bearingMax - bearingMin);
                        bearings.setValueStatistics(bearingBounds);
                        locationRecord.setBearingSamples(bearings);
                        SamplePayload.Builder speedAccuracies = SamplePayload.newBuilder();
                        speedAccuracies.setUnit(Unit.METERS_PER_SECOND);
                        speedAccuracies.addAllValues(speedAccuracyList);
                        SummaryStatistics.Builder speedAccuracyBounds = SummaryStatistics.newBuilder();
                        speedAccuracyBounds.setCount(entries);
                        speedAccuracyBounds.setMean(speedAccuracySum);
                        speedAccuracyBounds.setMin(speedAccuracyMin);
                        speedAccuracyBounds.setMax(speedAccuracyMax);
                        speedAccuracyBounds.setStandardDeviation(speedAccuracyStd);
                        speedAccuracyBounds.setRange(speedAccuracyMax - speedAccuracyMin);
                        speedAccuracies.setValueStatistics(speedAccuracyBounds);
                        locationRecord.setSpeedAccuracySamples(speedAccuracies);
                        SamplePayload.Builder bearingAccuracies = SamplePayload.newBuilder();
                        bearingAccuracies.setUnit(Unit.DECIMAL_DEGREES);
                        bearingAccuracies.addAllValues(bearingAccuracyList);
                        SummaryStatistics.Builder bearingAccuracyBounds = SummaryStatistics.newBuilder();
                        bearingAccuracyBounds.setCount(entries);
                        bearingAccuracyBounds.setMean(bearingAccuracySum);
                        bearingAccuracyBounds.setMin(bearingAccuracyMin);
                        bearingAccuracyBounds.setMax(bearingAccuracyMax);
                        bearingAccuracyBounds.setStandardDeviation(bearingAccuracyStd);
                        bearingAccuracyBounds.setRange(bearingAccuracyMax - bearingAccuracyMin);
                        bearingAccuracies.setValueStatistics(bearingAccuracyBounds);
                        locationRecord.setBearingAccuracySamples(bearingAccuracies);
                        SamplePayload.Builder verticalAccuracies = SamplePayload.newBuilder();
                        verticalAccuracies.setUnit(Unit.METERS);
                        verticalAccuracies.addAllValues(verticalAccuracyList);
                        SummaryStatistics.Builder verticalAccuracyBounds = SummaryStatistics.newBuilder();
                        verticalAccuracyBounds.setCount(entries);
                        verticalAccuracyBounds.setMean(verticalAccuracySum);
                        verticalAccuracyBounds.setMin(verticalAccuracyMin);
                        verticalAccuracyBounds.setMax(verticalAccuracyMax);
                        verticalAccuracyBounds.setStandardDeviation(verticalAccuracyStd);
                        verticalAccuracyBounds.setRange(verticalAccuracyMax - verticalAccuracyMin);
                        verticalAccuracies.setValueStatistics(verticalAccuracyBounds);
                        locationRecord.setVerticalAccuracySamples(verticalAccuracies);
                        // Replaces the description set when the branch began.
                        locationRecord.setSensorDescription("Location Manager");
                        // Per-packet best goes out as lastBestLocation; the overall best is added
                        // after the branch.
                        locationRecord.setLastBestLocation(bestSample);
                        // Provider list holds one entry per consumed fix that had a provider name.
                        locationRecord.addAllLocationProviders(locationProviders);
                        // lastLocationSample and this packet's best now refer to the same builder.
                        lastLocationSample = bestSample;
                        // The first packet with fixes in a session adopts this builder as the
                        // overall best.
                        if (bestLocationSample == null) {
                            bestLocationSample = bestSample;
                        } else {
                            //  keep the most accurate values seen so far
                            float horizontalAccuracy = bestSample.getHorizontalAccuracy();
                            if (!Float.isNaN(horizontalAccuracy)) {
                                BestLocation.Builder best = bestLocationSample;
                                if (horizontalAccuracy < best.getHorizontalAccuracy()) {
                                    // Position fields are copied together, so latitude, longitude,
                                    // time and provider describe the same fix.
                                    best.setLatitudeLongitudeTimestamp(lastLocationSample.getLatitudeLongitudeTimestamp());
                                    best.setLatitude(lastLocationSample.getLatitude());
                                    best.setLongitude(lastLocationSample.getLongitude());
                                    best.setLocationProvider(lastLocationSample.getLocationProvider());
                                    best.setHorizontalAccuracy(horizontalAccuracy);
                                }
                            }
                            // lastLocationSample is the same builder as bestSample here, so these
                            // reads are this packet's values.
                            float verticalAccuracy = lastLocationSample.getVerticalAccuracy();
                            if (!Float.isNaN(verticalAccuracy)) {
                                BestLocation.Builder best = bestLocationSample;
                                if (verticalAccuracy < best.getVerticalAccuracy()) {
                                    best.setAltitudeTimestamp(lastLocationSample.getAltitudeTimestamp());
                                    best.setAltitude(lastLocationSample.getAltitude());
                                    best.setVerticalAccuracy(verticalAccuracy);
                                }
                            }
                            float bearingAccuracy = lastLocationSample.getBearingAccuracy();
                            if (!Float.isNaN(bearingAccuracy)) {
                                BestLocation.Builder best = bestLocationSample;
                                if (bearingAccuracy < best.getBearingAccuracy()) {
                                    best.setBearingTimestamp(lastLocationSample.getBearingTimestamp());
                                    best.setBearing(lastLocationSample.getBearing());
                                    best.setBearingAccuracy(bearingAccuracy);
                                }
                            }
                            float speedAccuracy = lastLocationSample.getSpeedAccuracy();
                            if (!Float.isNaN(speedAccuracy)) {
                                BestLocation.Builder best = bestLocationSample;
                                if (speedAccuracy < best.getSpeedAccuracy()) {
                                    best.setSpeedTimestamp(lastLocationSample.getSpeedTimestamp());
                                    best.setSpeed(lastLocationSample.getSpeed());
                                    best.setSpeedAccuracy(speedAccuracy);
                                }
                            }
                        }
                    } else {
                        // No new fixes: the previous packet's best is repeated as this packet's
                        // last best, if one exists.
                        locationLock.unlock();
                        BestLocation.Builder lastSample = lastLocationSample;
                        if (lastSample != null) {
                            locationRecord.setLastBestLocation(lastSample);
                        }
                    }
                    // The overall best since the start is written whenever one exists, in both
                    // branches.
                    BestLocation.Builder best = bestLocationSample;
                    if (best != null) {
                        locationRecord.setOverallBestLocation(best);
                    }
                }
                Context context2 = this.context;
                boolean hasLocationPermission;
                // A permission result of 0 is PERMISSION_GRANTED; without coarse-location
                // permission the GPS provider is not queried and reports as disabled.
                if (context2 == null
                        || ContextCompat.checkSelfPermission(context2, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    hasLocationPermission = false;
                } else {
                    hasLocationPermission = true;
                }
                boolean gpsProviderEnabled;
                LocationManager manager;
                // The assignment inside the condition reads locationManager once; it stays null
                // when startRecording never obtained it.
                if (hasLocationPermission && (manager = locationManager) != null) {
                    gpsProviderEnabled = manager.isProviderEnabled("gps");
                } else {
                    gpsProviderEnabled = false;
                }
                // Records permission, whether location was requested, and whether the GPS provider
                // is on, in either location mode.
                locationRecord.setLocationPermissionsGranted(hasLocationPermission);
                locationRecord.setLocationServicesRequested(gpsEnabled);
                locationRecord.setLocationServicesEnabled(gpsProviderEnabled);
                // Location record is complete for both modes.
                sensorsBuilder.setLocation(locationRecord);
                // Sensors builder is stored as built at this point.
                packetBuilder.setSensors(sensorsBuilder);

                // Cleared before each attempt and set again only when the failure limit stops
                // recording.
                this.state.fileError = false;
                try {
                    // File name is the ten-digit sequence, an underscore, the start time in
                    // microseconds and the .rdvxm extension: sequence 7 starting at 1,000,000
                    // gives "0000000007_1000000.rdvxm".
                    String dataFileName = fileName + "_" + chunk.startMachTime + ".rdvxm";
                    DocumentFile fd = folder.createFile("application/valmerix", dataFileName);
                    // createFile returns null on failure; the fourth failure in a row stops
                    // recording and shows the error dialog.
                    if (fd == null) {
                        this.errorCount++;
                        AppLogger.error("ISRS", "File creation err " + this.errorCount + ": " + dataFileName);
                        // Only more than 3 consecutive failures end the session; a single failure
                        // is logged and the next chunk is tried.
                        if (this.errorCount > 3) {
                            stopRecording();
                            showDialog(getString(2131886474));
                            AppLogger.error("ISRS", "File creation err: " + dataFileName);
                            this.state.fileError = true;
                        }
                    } else {
                        // The whole packet is compressed in memory first so the compressed size is
                        // known for recordUpload. The frame uses independent 64 KB blocks with
                        // block and content checksums.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Serialized bytes of the full packet; their length is declared in the LZ4
                        // frame header.
                        byte[] dataW = packetBuilder.build().toByteArray();
                        LZ4FrameOutputStream lz4os = new LZ4FrameOutputStream(bos,
                                LZ4FrameOutputStream.BLOCKSIZE.SIZE_64KB, dataW.length,
                                new LZ4FrameOutputStream.FLG.Bits[]{LZ4FrameOutputStream.FLG.Bits.BLOCK_INDEPENDENCE,
                                LZ4FrameOutputStream.FLG.Bits.CONTENT_SIZE,
                                LZ4FrameOutputStream.FLG.Bits.CONTENT_CHECKSUM,
                                LZ4FrameOutputStream.FLG.Bits.BLOCK_CHECKSUM});
                        lz4os.write(dataW);
                        lz4os.flush();
                        // close writes the frame's end mark and content checksum into the byte
                        // buffer; nothing reaches storage until the stream below.
                        lz4os.close();
                        Uri uri = fd.getUri();
                        // try-with-resources closes the document stream even when the write
                        // throws, which then counts as a failure below.
                        try (OutputStream fos = contentResolver.openOutputStream(uri)) {
                            fos.write(bos.toByteArray());
                            fos.flush();
                        }
                        // Size reported is the compressed frame length.
                        int size = bos.size();
                        // Hands the new file's folder, URI, compressed byte count and upload flag
                        // to the upload task.
                        this.state.recordUpload(folder, uri, size, uploadFlag);
                        // A successful write restarts the consecutive-failure count.
                        this.errorCount = 0;
                    }
                } catch (Exception e) {
                    this.errorCount++;
                    AppLogger.error("ISRS", "Compress file exc: " + e.getMessage());
                    if (this.errorCount > 3) {
                        stopRecording();
                        showDialog(getString(2131886474));
                        this.state.fileError = true;
                    }
                }
                // Logs a warning when building and writing together took over 1500 ms.
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1500L) {
                    AppLogger.warn("ISRS", "Dump duration: " + duration + "ms");
                }
            } else {
                // Folder path failed: the log records the count, the path and whether the folder
                // is null, missing or not a directory.
                boolean missing;
                if (folder == null) {
                    missing = true;
                } else {
                    missing = false;
                }
                this.errorCount++;
                AppLogger.error("ISRS",
                        new StringBuilder("error creating dirs ").append(this.errorCount).append(": ").append(folderName)
                        .append(" ").append(missing).append(missing || !folder.exists()).append(missing || !folder.isDirectory())
                        .toString());
                // On the fourth failure in a row the dialog also describes the root URI when one
                // is set.
                if (this.errorCount > 3) {
                    stopRecording();
                    String errorMsg = getString(2131886474);
                    showDialog(rootFolder != null ? errorMsg + "\n\n" + this.appState.describeUri(rootFolder.getUri())
                            : errorMsg);
                    this.state.fileError = true;
                }
            }
        }
    }

    /**
     * Position from the fixed-location preferences, with altitude 0 (pref_key_loc_altM is not read
     * here). An empty or unparsable value becomes 0 with a warning: "abc" as latitude gives 0.0.
     * The Location carries an empty provider name.
     */
    public final Location getFixedLocation() {
        SharedPreferences preferences = prefs;
        String defaultValue = "0";
        String latStr = preferences.getString("pref_key_loc_lat", "0");
        Objects.requireNonNull(latStr);
        // An empty string and unparsable text both end as 0.0.
        String latText = latStr.isEmpty() ? "0" : latStr;
        double lat;
        try {
            lat = Double.parseDouble(latText);
        } catch (Exception e) {
            AppLogger.warn("ISRS", "fixed lat used:" + e);
            lat = 0.0;
        }
        String lonStr = prefs.getString("pref_key_loc_lon", "0");
        Objects.requireNonNull(lonStr);
        String lonText = !lonStr.isEmpty() ? lonStr : defaultValue;
        double lon;
        try {
            lon = Double.parseDouble(lonText);
        } catch (Exception e) {
            AppLogger.warn("ISRS", "fixed lon used:" + e);
            lon = 0.0;
        }
        Location loc = new Location("");
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        loc.setAltitude(0.0);
        return loc;
    }

    /**
     * Posts a two-element array, a title string resource and the message, as a "dialog"
     * EventMessage on the EventBus.
     */
    public final void showDialog(String msg) {
        EventBus.getDefault().post(new EventMessage(new String[]{getString(2131886462), msg}, "dialog"));
    }

    /**
     * Status text is the UTC time, then latitude and longitude with four decimals (%8.4f and
     * %9.4f, in the default locale) or a no-position string; when listeners are off a further
     * string is appended. postValue lets it run off the main thread.
     */
    public final void updateStatus() {
        String time = timeFormat.format(new Date()) + " ";
        String status;
        if (lastLocation != null) {
            status = StringUtil.builderOf(time)
                    .append(String.format(Locale.getDefault(), " %8.4f %9.4f", Double.valueOf(lastLocation.getLatitude()),
                    Double.valueOf(lastLocation.getLongitude()))).toString();
        } else {
            status = StringUtil.builderOf(time).append(getString(2131886498)).toString();
        }
        if (!locationActive) {
            status = Concat.pair(status, " ").append(getString(2131886476)).toString();
        }
        MutableLiveData statusData = this.viewModel.status;
        // Posts only when the text changed, so observers are not woken for an identical status.
        if (!Objects.equals(statusData.getValue(), status)) {
            statusData.postValue(status);
        }
    }

    /**
     * Mirrors appState.recording into the view model.
     */
    public final void updateRecordingState() {
        viewModel.setActive(appState.recording);
    }

    /**
     * Re-reads the root folder, then scans it on a new thread at priority 3 (MIN_PRIORITY + 2);
     * the method returns at once and the scan runs alongside recording. onCreate and file_refresh
     * pass true; startRecording, onStartCommand and credential changes pass false.
     */
    public final void refreshFileDatabase(boolean incremental) {
        rootFolder = appState.getRootFolder();
        Log.d("ISRS", "CREATE FILE DB " + incremental);
        // UriUpdateTask receives the service and the flag.
        Thread scanner = new Thread(new UriUpdateTask(this, incremental));
        scanner.setPriority(Thread.MIN_PRIORITY + 2);
        scanner.start();
    }

    /**
     * Starts a recording session. It refuses when the previous record thread stays busy, audio
     * permission is missing, the root folder is absent or free space is under 500,000,000 bytes;
     * each refusal calls stopRecording and posts a message. Otherwise it resets per-session state,
     * snapshots settings, sets up location, fixes the time base, then starts the RecordTask thread
     * and the sensor recorders, in that order.
     */
    public final void startRecording() {
        refreshFileDatabase(false);
        long startTime = System.currentTimeMillis();
        // A new session starts its failure count at 0.
        this.errorCount = 0;
        // wait up to 3.5 sec for a previous record thread to finish
        while (threadBusy && System.currentTimeMillis() - startTime <= 3500L) {}
        // Still busy after the wait: refuse rather than run two record threads.
        if (threadBusy) {
            stopRecording();
            postErrorMessage(getString(2131886491));
            AppLogger.error("ISRS", "thread stuck");
            return;
        }
        AppLogger.info("ISRS", "start recording");
        Context context = this.context;
        // Permission result 0 is PERMISSION_GRANTED; without audio permission or an existing root
        // folder control falls to the error path at the end.
        if (context != null && ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
            DocumentFile root = rootFolder;
            if (root != null && root.exists()) {
                String statusText = "base: " + rootFolder.getUri().getPath();
                // Server sync for this session follows pref_key_sync.
                this.state.syncEnabled = prefs.getBoolean("pref_key_sync", true);
                // Source code "U" selects UNPROCESSED, "V" VOICE_RECOGNITION, and any other code
                // DEFAULT; the same code selects the tuning below.
                String inputCode = prefs.getString("pref_key_rec_source", "U");
                if (!inputCode.equals("U")) {
                    if (!inputCode.equals("V")) {
                        audioSource = MediaRecorder.AudioSource.DEFAULT;
                    } else {
                        audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                    }
                } else {
                    audioSource = MediaRecorder.AudioSource.UNPROCESSED;
                }
                AppLogger.info("ISRS", "audioSource:" + audioSource);
                // Fixes from an earlier session are dropped so they are not packed into this one;
                // best samples start again from null.
                ReentrantLock lock = this.locationLock;
                lock.lock();
                locationBuffer.clear();
                lock.unlock();
                bestLocationSample = null;
                lastLocationSample = null;
                // Time-sync samples and the latest latency and spread are reset under the upload
                // task's own metricLock.
                UploadTask q = this.state;
                ReentrantLock m = q.metricLock;
                m.lock();
                q.pendingSamples.clear();
                q.latestSample = Float.NaN;
                q.latestSpread = Float.NaN;
                m.unlock();
                // Upload task metrics restart for the session and the sent total returns to 0.
                this.state.initMetrics();
                this.state.sentTotal.set(0);
                // Clearing the first cache slot makes the next resolveFolder walk all four levels
                // again, since each re-resolved level clears the one below.
                folderCache[0] = null;
                String smpStr = prefs.getString("pref_key_rec_sampleSize", "32");
                Objects.requireNonNull(smpStr);
                // Multiplier from pref_key_rec_sampleSize, default 32.
                int sampleMultiplier = Integer.parseInt(smpStr);
                String srateStr = prefs.getString("pref_key_rec_samplerateHz", "80");
                Objects.requireNonNull(srateStr);
                RecordingSettings.SampleRate sampleRateSetting;
                int samplesPerWindow;
                // Samples per window is the multiplier times a per-rate block size: "800" with
                // multiplier 32 gives 32 × 1024 = 32,768. Multiplier 999 selects a fixed count
                // equal to 30 s at each rate (2400 at 80 Hz, 1,440,000 at 48,000 Hz). An unknown
                // rate yields UNKNOWN_SAMPLING_RATE and 0.
                switch (srateStr) {
                    case "80":
                        sampleRateSetting = RecordingSettings.SampleRate.HZ_80;
                        samplesPerWindow = sampleMultiplier * 128;
                        // 999 is checked separately in every rate case and overrides the product.
                        if (sampleMultiplier == 999) {
                            samplesPerWindow = 2400;
                        }
                        break;
                    case "800":
                        sampleRateSetting = RecordingSettings.SampleRate.HZ_800;
                        samplesPerWindow = sampleMultiplier * 1024;
                        if (sampleMultiplier == 999) {
                            samplesPerWindow = 24000;
                        }
                        break;
                    case "8000":
                        sampleRateSetting = RecordingSettings.SampleRate.HZ_8000;
                        samplesPerWindow = sampleMultiplier * 8192;
                        if (sampleMultiplier == 999) {
                            samplesPerWindow = 240000;
                        }
                        break;
                    case "16000":
                        sampleRateSetting = RecordingSettings.SampleRate.HZ_16000;
                        samplesPerWindow = sampleMultiplier * 16384;
                        if (sampleMultiplier == 999) {
                            samplesPerWindow = 480000;
                        }
                        break;
                    case "48000":
                        sampleRateSetting = RecordingSettings.SampleRate.HZ_48000;
                        samplesPerWindow = sampleMultiplier * 65536;
                        if (sampleMultiplier == 999) {
                            samplesPerWindow = 1440000;
                        }
                        break;
                    default:
                        sampleRateSetting = RecordingSettings.SampleRate.UNKNOWN_SAMPLING_RATE;
                        samplesPerWindow = 0;
                        break;
                }
                String tuningCode = prefs.getString("pref_key_rec_source", "U");
                RecordingSettings.Tuning tuning;
                // Tuning from the source code: "D" audio, "U" infrasound, "V" low audio, anything
                // else unknown.
                switch (tuningCode) {
                    case "D":
                        tuning = RecordingSettings.Tuning.AUDIO_TUNING;
                        break;
                    case "U":
                        tuning = RecordingSettings.Tuning.INFRASOUND_TUNING;
                        break;
                    case "V":
                        tuning = RecordingSettings.Tuning.LOW_AUDIO_TUNING;
                        break;
                    default:
                        tuning = RecordingSettings.Tuning.UNKNOWN_TUNING;
                        break;
                }
                ArrayList<RecordingSettings.InputSensor> sensorList = new ArrayList<>();
                // Selected sensor types are stored as numeric strings; Android types 1, 2, 4, 5
                // and 6 map to their inputs, 990 and 991 to the image modes, and 1001, 1002 and
                // 1004 to further variants. Unknown numbers are skipped.
                Set<String> sensorsUsed = prefs.getStringSet("pref_key_rec_devices", null);
                // No stored set, or an empty one, means no additional input sensors.
                if (sensorsUsed != null && !sensorsUsed.isEmpty()) {
                    for (String type : sensorsUsed) {
                        switch (Integer.parseInt(type)) {
                            case Sensor.TYPE_ACCELEROMETER:
                                sensorList.add(RecordingSettings.InputSensor.ACCELEROMETER);
                                break;
                            case Sensor.TYPE_MAGNETIC_FIELD:
                                sensorList.add(RecordingSettings.InputSensor.MAGNETOMETER);
                                break;
                            case Sensor.TYPE_GYROSCOPE:
                                sensorList.add(RecordingSettings.InputSensor.GYROSCOPE_FAST);
                                break;
                            case Sensor.TYPE_LIGHT:
                                sensorList.add(RecordingSettings.InputSensor.LIGHT);
                                break;
                            case Sensor.TYPE_PRESSURE:
                                sensorList.add(RecordingSettings.InputSensor.PRESSURE);
                                break;
                            case 990:
                                sensorList.add(RecordingSettings.InputSensor.IMAGE_PER_SECOND);
                                break;
                            case 991:
                                sensorList.add(RecordingSettings.InputSensor.IMAGE_PER_PACKET);
                                break;
                            case 1001:
                                sensorList.add(RecordingSettings.InputSensor.ACCELEROMETER_FAST);
                                break;
                            case 1002:
                                sensorList.add(RecordingSettings.InputSensor.MAGNETOMETER_FAST);
                                break;
                            case 1004:
                                sensorList.add(RecordingSettings.InputSensor.GYROSCOPE);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Storage allowance in GiB; empty or unparsable text falls back to 0.01.
                String minFreeStr = prefs.getString("pref_key_filemgmt_space", "4");
                Objects.requireNonNull(minFreeStr);
                float minFree;
                if (!minFreeStr.isEmpty()) {
                    try {
                        minFree = Float.parseFloat(minFreeStr);
                    } catch (Exception e) {
                        // Fallback 0.01 GiB, about 10.7 million bytes.
                        minFree = 0.01F;
                    }
                } else {
                    minFree = 0.01F;
                }
                // fixed location values
                String latStr = prefs.getString("pref_key_loc_lat", "0");
                Objects.requireNonNull(latStr);
                double lon = 0.0;
                double lat;
                if (!latStr.isEmpty()) {
                    try {
                        lat = Double.parseDouble(latStr);
                    } catch (Exception e) {
                        lat = 0.0;
                    }
                } else {
                    lat = 0.0;
                }
                String lonStr = prefs.getString("pref_key_loc_lon", "0");
                Objects.requireNonNull(lonStr);
                if (!lonStr.isEmpty()) {
                    try {
                        lon = Double.parseDouble(lonStr);
                    } catch (Exception e) {}
                }
                String altStr = prefs.getString("pref_key_loc_altM", "0");
                Objects.requireNonNull(altStr);
                float alt;
                if (!altStr.isEmpty()) {
                    try {
                        alt = Float.parseFloat(altStr);
                    } catch (Exception e) {
                        alt = 0.0F;
                    }
                } else {
                    alt = 0.0F;
                }
                // An empty description falls back to manufacturer, model, "OS" and the release
                // string.
                String dsc = prefs.getString("pref_key_station_desc", "");
                if (dsc.isEmpty()) {
                    dsc = Build.MANUFACTURER + " " + Build.MODEL + " OS" + Build.VERSION.RELEASE;
                }
                // Snapshot of the session's settings; reading the same keys later does not change
                // it.
                RecordingSettings.Builder settings = RecordingSettings.newBuilder();
                settings.setAudioSamplingRate(sampleRateSetting);
                settings.setSamplesPerWindow(samplesPerWindow);
                settings.setAudioSourceTuning(tuning);
                settings.addAllAdditionalInputSensors(sensorList);
                settings.setAutomaticallyRecord(prefs.getBoolean("pref_key_rec_auto", true));
                settings.setLaunchAtPowerUp(false);
                String stationId = prefs.getString("pref_key_sync_user_id", "0");
                Objects.requireNonNull(stationId);
                settings.setStationId(stationId);
                settings.setStationDescription(dsc);
                settings.setPushToServer(prefs.getBoolean("pref_key_sync", true));
                settings.setPublishDataAsPrivate(prefs.getBoolean("pref_key_private", false));
                settings.setScrambleAudioData(false);
                settings.setSyncBack(prefs.getBoolean("pref_key_sync_back", true));
                //  custom servers
                settings.setUseCustomTimeSyncServer(appState.config.appConfig.useCustomTimeSyncServer);
                settings.setTimeSyncServerUrl(appState.config.appConfig.timeSyncServerUrl);
                settings.setUseCustomDataServer(appState.config.appConfig.useCustomDataServer);
                settings.setDataServerUrl(appState.config.appConfig.dataServerUrl);
                settings.setUseCustomAuthServer(appState.config.appConfig.useCustomAuthServer);
                settings.setAuthServerUrl(appState.config.appConfig.authServerUrl);
                settings.setAutoDeleteDataFiles(prefs.getBoolean("pref_key_filemgmt_autodelete", false));
                // 1.0737418E09 is 2^30 in float precision, turning GiB into bytes: "4" gives about
                // 4.29e9.
                settings.setStorageSpaceAllowance(minFree * 1.0737418E09F);
                settings.setUseSdCardForDataStorage(false);
                // Same key as gpsEnabled below.
                settings.setUseLocationServices(prefs.getBoolean("pref_key_loc_gps", true));
                settings.setFixedLatitude(lat);
                settings.setFixedLongitude(lon);
                settings.setFixedAltitude(alt);
                settings.setMetricsRate(StationInformation.MetricsRate.ONCE_PER_SECOND);
                // Embedded in every packet of the session through stationMetadata.
                stationMetadata = settings;
                String rstr = prefs.getString("pref_key_rec_samplerateHz", "80");
                Objects.requireNonNull(rstr);
                String smrate = prefs.getString("pref_key_rec_sampleSize", "32");
                Objects.requireNonNull(smrate);
                String rateText = statusText + "  sample rate:" + rstr + "  sample mult:" + smrate;
                // Nominal sample rate and the multiplier passed to RecordTask come from the same
                // preferences as above.
                this.sampleRate = Integer.parseInt(rstr);
                int sampleDuration = Integer.parseInt(smrate);
                // Stored on the service as well, where dumpPcmData reads it.
                privacyMode = prefs.getBoolean("pref_key_private", false);
                String privacyText = Concat.pair(rateText, " privacy:").append(privacyMode).toString();
                // Paired with updateSettings(false) in stopRecording.
                this.state.updateSettings(true);
                gpsEnabled = prefs.getBoolean("pref_key_loc_gps", true);
                Context context1 = this.context;
                // No coarse-location permission: fixed position, listeners untouched, and a
                // warning only when location was requested, audio permission is held and appState
                // already reports recording.
                if (context1 == null
                        || ContextCompat.checkSelfPermission(context1, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    this.lastLocation = getFixedLocation();
                    if (gpsEnabled) {
                        Context context2 = this.context;
                        if (context2 != null
                                && ContextCompat.checkSelfPermission(context2, "android.permission.RECORD_AUDIO") == 0
                                && appState.recording) {
                            postErrorMessage(getString(2131886483));
                        }
                    }
                    locationActive = false;
                    updateStatus();
                } else {
                    if (locationManager == null) {
                        // LocationManager is fetched once and kept for later starts.
                        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    }
                    LocationManager manager;
                    boolean networkEnabled;
                    boolean gpsProviderEnabled;
                    // Location is active only when requested and at least one of the network and
                    // GPS providers is enabled; with both off a message is posted.
                    if ((locationActive = gpsEnabled) && (manager = locationManager) != null) {
                        networkEnabled = manager.isProviderEnabled("network");
                        gpsProviderEnabled = locationManager.isProviderEnabled("gps");
                        if (!networkEnabled && !gpsProviderEnabled) {
                            locationActive = false;
                            postErrorMessage(getString(2131886482));
                            AppLogger.info("ISRS", "location off");
                        }
                    } else {
                        networkEnabled = false;
                        gpsProviderEnabled = false;
                    }
                    if (locationActive) {
                        // bit 2: gps, bit 1: network
                        int mask = (gpsProviderEnabled ? 2 : 0) + (networkEnabled ? 1 : 0);
                        try {
                            // Listeners are re-registered only when the enabled providers changed,
                            // so a restart with the same providers keeps the existing registration
                            // and lastLocation.
                            if (locationMask != mask) {
                                LocationManager current = locationManager;
                                if (current != null) {
                                    this.lastLocation = null;
                                    // Old registrations are removed first; GPS updates are
                                    // requested every 1000 ms with 0 m minimum distance, and
                                    // lastLocation is seeded from GPS's last known fix.
                                    current.removeUpdates(locationListener);
                                    if (gpsProviderEnabled) {
                                        this.lastLocation = locationManager.getLastKnownLocation("gps");
                                        locationManager.requestLocationUpdates("gps", 1000L, 0.0F, locationListener);
                                        AppLogger.info("ISRS", "start GPS listener");
                                    }
                                    if (networkEnabled) {
                                        if (this.lastLocation == null) {
                                            this.lastLocation = locationManager.getLastKnownLocation("network");
                                        }
                                        // Network updates every 5000 ms; lastLocation takes the
                                        // network's last known fix only when GPS gave none.
                                        locationManager.requestLocationUpdates("network", 5000L, 0.0F, locationListener);
                                        AppLogger.info("ISRS", "start Network location listener");
                                    }
                                    // The mask is stored only after registration succeeded, so a
                                    // SecurityException leaves the old mask.
                                    locationMask = mask;
                                }
                            }
                        } catch (SecurityException exc) {
                            // A SecurityException here falls back to the fixed position and turns
                            // location off.
                            AppLogger.warn("ISRS", "Location exc:" + exc);
                            this.lastLocation = getFixedLocation();
                            postErrorMessage(getString(2131886481));
                            locationActive = false;
                        }
                    } else {
                        // Location not active: fixed position and listeners removed.
                        this.lastLocation = getFixedLocation();
                        AppLogger.info("ISRS", "stop Location");
                        try {
                            LocationManager current = locationManager;
                            if (current != null) {
                                current.removeUpdates(locationListener);
                            }
                        } catch (SecurityException exc) {
                            AppLogger.warn("ISRS", "Location exc:" + exc);
                        }
                        locationActive = false;
                        // Mask 0 makes the next active start register again.
                        locationMask = 0;
                    }
                    updateStatus();
                }
                // check for storage space before starting recording
                this.state.freeStorage.set(appState.getFreeSpace(rootFolder));
                // Under 500,000,000 free bytes the session stops before the record thread starts.
                if (this.state.freeStorage.get() < 500000000L) {
                    AppLogger.warn("ISRS", "insufficient storage < 500000000");
                    stopRecording();
                    postErrorMessage(getString(2131886182));
                    return;
                }
                // time zero in microseconds
                long timeNow = machTimeZero = System.currentTimeMillis() * 1000L;
                // Offset mapping the elapsed-realtime clock to epoch microseconds: if now is E µs
                // since the epoch and the device has been up R µs, a fix stamped R + 2,000,000
                // maps to E + 2,000,000. It stays fixed for the whole session.
                this.state.lastCheckTime = timeNow - SystemClock.elapsedRealtimeNanos() / 1000L;
                AppLogger.info("ISRS", Concat.pair(privacyText, "  mach time zero:").append(machTimeZero).toString());
                try {
                    ValmeRixConfig appConfig = appState.config;
                    if (appConfig != null) {
                        // A new detector per session; a creation failure is logged and leaves
                        // movement events out of the packets.
                        movementDetector = new MovementDetector(appConfig.movementConfig);
                    }
                } catch (Exception e) {
                    AppLogger.warn("ISRS", "movement exc: " + e);
                    postErrorMessage("Movement detector error");
                    movementDetector = null;
                }
                // The record thread starts before the sensors register; its multiplier comes from
                // pref_key_rec_sampleSize.
                new Thread(new RecordTask(this, sampleDuration)).start();
                // create sensor listeners
                ReentrantLock lock2 = this.sensorLock;
                lock2.lock();
                // The recorder list is replaced under sensorLock so dumpPcmData never sees it half
                // built.
                this.sensorRecorders = new ArrayList<>();
                Set<String> sensorTypes = prefs.getStringSet("pref_key_rec_devices", null);
                if (sensorTypes != null && !sensorTypes.isEmpty()) {
                    Context appContext = getApplicationContext();
                    for (String type : sensorTypes) {
                        SensorRecorder sensorRecorder = new SensorRecorder(appContext, Integer.parseInt(type));
                        this.sensorRecorders.add(sensorRecorder);
                        // Each recorder gets the same clock offset the packets use.
                        long timeOffset = this.state.lastCheckTime;
                        // A recorder already running, or one without a sensor, stays in the list
                        // but is not started again.
                        if (sensorRecorder.running) {
                            continue;
                        }
                        // Queues are emptied and last values reset so nothing from an earlier
                        // session carries over; the light sensor gets a skip count of 10.
                        sensorRecorder.noDataLogged = false;
                        sensorRecorder.timeOffset = timeOffset;
                        // The sample queue is cleared under the recorder's own queue lock.
                        ReentrantLock queueLock = sensorRecorder.sampleQueueLock;
                        queueLock.lock();
                        sensorRecorder.sampleQueue.clear();
                        queueLock.unlock();
                        AppLogger.info("SNSR", "start recording " + sensorRecorder.name + " " + sensorRecorder.timeOffset);
                        Sensor sensor = sensorRecorder.sensor;
                        if (sensor == null) {
                            continue;
                        }
                        // Marked running before registration, so a later start skips it.
                        sensorRecorder.running = true;
                        sensorRecorder.sampleSkipCount = 0;
                        int index = sensorRecorder.sensorType;
                        if (index == Sensor.TYPE_LIGHT) {
                            sensorRecorder.sampleSkipCount = 10;
                        }
                        ReentrantLock outputLock = sensorRecorder.outputQueueLock;
                        outputLock.lock();
                        sensorRecorder.outputQueue.clear();
                        sensorRecorder.lastTimestamp = 0L;
                        sensorRecorder.lastX = 0.0F;
                        sensorRecorder.lastY = 0.0F;
                        sensorRecorder.lastZ = 0.0F;
                        // Pressure's last value starts at 101325 rather than 0.
                        if (index == Sensor.TYPE_PRESSURE) {
                            sensorRecorder.lastX = 101325.0F;
                        }
                        outputLock.unlock();
                        // listener runs on a background handler thread
                        (sensorRecorder.handlerThread = new HandlerThread(StringUtil.withNumber(index, "Sensor "),
                                Process.THREAD_PRIORITY_BACKGROUND)).start();
                        // Handler bound to the looper of the thread just started, so sensor events
                        // arrive off the main thread.
                        Handler handler = new Handler(sensorRecorder.handlerThread.getLooper());
                        SensorManager sensorManager = sensorRecorder.sensorManager;
                        int samplingRate = sensorRecorder.sensorRate;
                        // Events are delivered on the handler thread at the recorder's own rate; a
                        // timer task then runs every 1010 ms after a 1100 ms delay.
                        sensorManager.registerListener(sensorRecorder.sensorListener, sensor, samplingRate, handler);
                        (sensorRecorder.sampleTimer = new Timer()).schedule(sensorRecorder.new SampleTimerTask(), 1100L, 1010L);
                    }
                }
                lock2.unlock();
                // The view model is told only after all recorders are registered.
                updateRecordingState();
                return;
            }
        }
        // Reached when audio permission is missing or the root folder is absent; the message gets
        // an extra line when coarse-location permission is missing too.
        String errorMsg = getString(2131886474);
        Context context1 = this.context;
        postErrorMessage(context1 == null
                || ContextCompat.checkSelfPermission(context1, "android.permission.ACCESS_COARSE_LOCATION") != 0
                ? StringUtil.builderOf(errorMsg).append(getString(2131886480)).toString() : errorMsg);
        AppLogger.warn("ISRS", "no rec/files permission or folder");
        stopRecording();
    }

    /**
     * Ends the session's sensors: updates settings, sets the ongoing notification to "Idle", drops
     * auxSensorData, and under sensorLock cancels each running recorder's timer, unregisters its
     * listener and quits its handler thread before clearing the list. Location listeners stay
     * registered; shutdown removes them.
     */
    public final void stopRecording() {
        AppLogger.info("ISRS", "stop record");
        state.updateSettings(false);
        notificationBuilder.setContentText("Idle");
        // Same notification id as startForeground, so this replaces the foreground notification's
        // text.
        notificationManager.notify(4123, notificationBuilder.build());
        auxSensorData = null;
        ReentrantLock lock = this.sensorLock;
        lock.lock();
        ArrayList<SensorRecorder> recorders = this.sensorRecorders;
        if (recorders != null) {
            for (SensorRecorder sensorRecorder : recorders) {
                // Recorders that were never started, such as one without a sensor, are skipped but
                // still removed from the list below.
                if (!sensorRecorder.running) {
                    continue;
                }
                sensorRecorder.running = false;
                Timer sensorTimer = sensorRecorder.sampleTimer;
                if (sensorTimer != null) {
                    sensorTimer.cancel();
                }
                SensorEventListener listener = sensorRecorder.sensorListener;
                sensorRecorder.sensorManager.unregisterListener(listener);
                // quitSafely lets messages already due finish, then ends the thread's loop.
                sensorRecorder.handlerThread.quitSafely();
                AppLogger.info("SNSR", "stop recording " + sensorRecorder.name);
            }
            // With the list empty, dumpPcmData finds no recorders until the next start.
            this.sensorRecorders.clear();
        }
        lock.unlock();
        updateRecordingState();
    }

    /**
     * Full teardown: stops recording if active, cancels the upload timer, removes location
     * updates, marks the upload task as not running, closes whichever of its command, data and
     * time sockets are open and clears them, then stops the service.
     */
    public final void shutdown() {
        if (this.appState.recording) {
            stopRecording();
        }
        Timer uploadTimer = this.timer;
        if (uploadTimer != null) {
            uploadTimer.cancel();
            this.timer = null;
        }
        try {
            LocationManager manager = locationManager;
            if (manager != null) {
                LocationCollector listener = locationListener;
                // Updates are removed only when both the manager and the listener exist;
                // locationActive is cleared with them.
                if (listener != null) {
                    manager.removeUpdates(listener);
                    locationActive = false;
                }
            }
        } catch (SecurityException exc) {
            AppLogger.warn("ISRS", "Location exc:" + exc);
        }
        UploadTask q = this.state;
        q.serviceRunning = false;
        WebSocket socket = q.cmdSocket;
        // Each socket is closed only if open, then dropped either way.
        if (socket != null) {
            if (socket.isOpen()) {
                q.cmdSocket.close();
            }
            q.cmdSocket = null;
            Log.d("BGT", "closing cmd socket");
        }
        socket = q.dataSocket;
        if (socket != null) {
            if (socket.isOpen()) {
                q.dataSocket.close();
            }
            q.dataSocket = null;
            Log.d("BGT", "closing data socket");
        }
        socket = q.timeSocket;
        if (socket != null) {
            if (socket.isOpen()) {
                q.timeSocket.close();
            }
            q.timeSocket = null;
            Log.d("BGT", "closing time socket");
        }
        // stopSelf ends the started service; onDestroy then unregisters from EventBus.
        stopSelf();
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up in a fixed order: context, settings and view model first, then UTC formats,
     * preferences and the foreground notification, then the upload task on its timer, an
     * incremental file scan and the location listener. EventBus registration comes last, so no
     * event reaches the service before this state exists.
     */
    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    public final void onCreate() {
        super.onCreate();
        AppLogger.info("ISRS", "onCreate");
        context = getApplicationContext();
        appState = AppSettings.getInstance(context);
        viewModel = appState.getViewModel();
        // Both formats use UTC, so folder hours and the status time ignore the device's time zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        pathFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        contentResolver = getContentResolver();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Minimum-importance channel; tapping the notification opens MainActivity through an
            // immutable PendingIntent.
            notificationManager.createNotificationChannel(
                    new NotificationChannel("RVchan", "VALMERIX", NotificationManager.IMPORTANCE_MIN));
            Intent launchIntent = new Intent(this, MainActivity.class);
            notificationBuilder = new Notification.Builder(getApplicationContext(), "RVchan")
                    .setSmallIcon(2131230969)
                    .setContentText("Idle")
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                    .setColor(Color.RED);
            // Id 4123 is reused by stopRecording's notify call.
            startForeground(4123, notificationBuilder.build());
        }

        state = new UploadTask(context);
        timer = new Timer();
        // The upload task first runs 3000 ms after creation, then every 1000 ms.
        timer.schedule(state, 3000L, 1000L);

        // Incremental scan at creation.
        refreshFileDatabase(true);

        // Created here, but registered with LocationManager only in startRecording.
        locationListener = new LocationCollector(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        AppLogger.info("ISRS", "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus subscriber with the default posting thread mode, so it runs on whichever thread
     * posted the payload. "credential" updates the upload task's user, key and session; "request"
     * carries recording commands.
     */
    @Subscribe
    public void onRecordingEvent(AuthPayload payload) {
        switch (payload.kind) {
            case "credential":
                String[] credentials = payload.credentials;
                if (credentials != null) {
                    UploadTask q = this.state;
                    // credentials[0], [1] and [2] are the user name, the key and the session id.
                    q.userName = credentials[0];
                    q.userKey = credentials[1];
                    refreshFileDatabase(false);
                    // Session expiry is 600,000 ms (10 minutes) from now.
                    this.state.setSessionId(credentials[2], System.currentTimeMillis() + 600000L, true);
                }
                // stop if credentials withdrawn
                if (privacyMode && appState.recording && this.state.userName.isEmpty()) {
                    stopRecording();
                }
                break;
            // Request names are file_refresh, record, stop and die; others are ignored.
            case "request":  // recording controls
                switch (payload.request) {
                    case "file_refresh":
                        refreshFileDatabase(true);
                        break;
                    case "record":
                        // A duplicate record or stop only re-syncs the view model and posts a
                        // message.
                        if (appState.recording) {
                            updateRecordingState();
                            postErrorMessage(getString(2131886127));
                            AppLogger.warn("ISRS", "already recording");
                        } else {
                            startRecording();
                        }
                        break;
                    case "stop":
                        if (appState.recording) {
                            stopRecording();
                        } else {
                            updateRecordingState();
                            postErrorMessage(getString(2131886461));
                            AppLogger.warn("ISRS", "already stopped");
                        }
                        break;
                    // die shuts the whole service down.
                    case "die":
                        AppLogger.info("ISRS", "die request");
                        shutdown();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the stored login and key into the upload task, starts a full file scan, and
     * auto-starts recording when the intent's rec_auto extra is true and nothing is recording.
     * START_NOT_STICKY means the system does not recreate the service after killing it unless
     * start requests are pending.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Empty strings when no login is stored.
        state.userName = prefs.getString("pref_login", "");
        state.userKey = prefs.getString("pref_pass", "");
        refreshFileDatabase(false);
        Context context = getApplicationContext();
        new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A start request while already recording does not start a second session.
        if (intent.getBooleanExtra("rec_auto", false) && !appState.recording) {
            AppLogger.info("ISRS", "Auto record");
            startRecording();
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Removing the app's task shuts everything down, uploads included.
     */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        AppLogger.info("ISRS", "task removed");
        shutdown();
    }

    /**
     * One block of audio handed to dumpPcmData: normalized samples, start times on the OS and mach
     * clocks in microseconds since the epoch, a sequence number that names the file, the nominal
     * rate, and a precision and description copied into the audio record.
     */
    public static final class AudioChunk {
        public float[] samples;
        public long startOsTime;
        public long startMachTime;
        public int sequence;
        public int sampleRate;
        public int precision;
        public String description;
    }
}
