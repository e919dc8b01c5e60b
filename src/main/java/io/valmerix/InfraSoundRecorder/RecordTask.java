/*
 * Recording loop that runs on its own thread. It opens a 48 kHz float AudioRecord, estimates
 * sample precision from a warm-up read, and optionally loads a YamNet classifier. It then reads
 * windows repeatedly, decimates them to the service's rate through AudioDecimator, and packs the
 * output into fixed-size chunks, which WorkerTask threads write. Each chunk carries boot-time and
 * wall-clock start times derived from AudioTimestamp. The loop runs while appState.recording
 * holds. Every return and the normal end set threadBusy back to false.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.lifecycle.MutableLiveData;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.LiveData;

import classifier.ClassifierSession;
import app.device.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class RecordTask implements Runnable {

    public final InfraSoundRecorderService service;
    public final int duration;

    public RecordTask(InfraSoundRecorderService service, int duration) {
        this.service = service;
        this.duration = duration;
    }

    @Override
    public final void run() {
        service.threadBusy = true;

        // Calculate samples per chunk, and the corresponding duration in microseconds.
        // "Sliding" tells us how many input samples needed for each decimated sample.
        int windowSize, chunkSize, sliding;
        // For each output rate: chunkSize is duration times a fixed block, and duration 999 picks
        // a 30 s chunk instead (e.g. 2400 samples at 80 Hz). sliding is 48000 divided by the rate
        // (600 at 80 Hz), and windowSize is the number of 48 kHz frames per read. Any other rate
        // posts an error and ends the task.
        switch (service.sampleRate) {
            case 80:
                chunkSize = duration*128;
                if (duration == 999) chunkSize = 2400;
                sliding = 600;                windowSize = 38400;                break;
            case 800:
                chunkSize = duration*1024;
                if (duration == 999) chunkSize = 24000;
                sliding = 60;                windowSize = 30720;                break;
            case 8000:
                chunkSize = duration*8192;
                if (duration == 999) chunkSize = 240000;
                sliding = 6;                windowSize = 36864;                break;
            case 16000:
                chunkSize = duration*16384;
                if (duration == 999) chunkSize = 480000;
                sliding = 3;                windowSize = 36864;                break;
            case 48000:
                chunkSize = duration*65536;
                if (duration == 999) chunkSize = 1440000;
                sliding = 1;                windowSize = 32768;                break;
            default:
                InfraSoundRecorderService.postErrorMessage(service.getString(2131886489));
                service.threadBusy = false;
                return;
        }
        // Shortest accepted time between two chunks: chunk duration less 0.75 s
        long chunkMicros = chunkSize*1000000L/service.sampleRate - 750000;
        // Duration of one input window at 48 kSPS, in microseconds
        long bufferMicros = (long)(1000000.0f*windowSize/48000.0f);

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

        // Minimum input buffer size we need to allocate, in bytes:
        int iSize = AudioRecord.getMinBufferSize(48000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT);
        // getMinBufferSize is in bytes, and a float sample takes 4. If the minimum is smaller than
        // one window, iSize becomes windowSize samples; otherwise the byte count is converted to
        // floats. e.g. 38400 at 80 Hz, whenever the minimum is under 153,600 bytes.
        if (iSize < windowSize*4) iSize = windowSize;
        else iSize /= 4;
        float[] iBuff = new float[iSize];
        try {
            AudioFormat.Builder rawFormat = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                    .setSampleRate(48000)
                    .setChannelIndexMask(1);

            // Without the RECORD_AUDIO grant, no recorder is built: recording stops and an error
            // is posted.
            if (ContextCompat.checkSelfPermission(service,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                service.stopRecording();
                InfraSoundRecorderService.postErrorMessage(
                        service.getString(R.string.recorder_fail));
                AppLogger.error("ISRS", "Audio Record no permission");
                service.threadBusy = false;
                return;
            }

            // The system buffer is iSize*32 bytes, which is eight reads' worth of float samples.
            service.audioRecord = new AudioRecord.Builder()
                    .setAudioFormat(rawFormat.build())
                    .setBufferSizeInBytes(iSize*32)
                    .setAudioSource(service.audioSource)
                    .build();
        } catch (Exception e) {
            service.stopRecording();
            InfraSoundRecorderService.postErrorMessage(
                    service.getString(R.string.recorder_fail));
            AppLogger.error("ISRS", "Audio Record not created: " + e);
            service.threadBusy = false;
            return;
        }
        // A recorder that was built but is not in STATE_INITIALIZED is handled like a creation
        // failure.
        if (service.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            service.stopRecording();
            InfraSoundRecorderService.postErrorMessage(
                    service.getString(R.string.recorder_fail));
            AppLogger.error("ISRS", "Audio Record can't initialize");
            service.threadBusy = false;
            return;
        }
        service.audioRecord.startRecording();

        // The input device name at start; each loop pass compares against it, and a change stops
        // the recording.
        String oldName = service.describeInputDevice();
        service.notificationBuilder.setContentText(
                service.getString(R.string.recording) + " " + oldName);
        service.notificationManager.notify(
                4123, service.notificationBuilder.build());

        // This warm-up read only feeds the precision estimate and primes the decimator; its frames
        // never go into a chunk.
        service.audioRecord.read(iBuff, 0, iSize, AudioRecord.READ_BLOCKING);
        // Figure out how many significant bits the samples have
        int bits = 15;
        for (int i = iSize - 2000; i < iSize; i++) {
            int pivot = Float.floatToIntBits(iBuff[i]) & 0x7FFFFFFF;
            int exponent = pivot >> 23;
            if (exponent < 127 && exponent > 100) {
                int mantissa = pivot & 0x7FFFFF;
                int b = 1;
                int j = 23;
                while (j > 0 && (mantissa & b) <= 0) {
                    j--;
                    b <<= 1;
                }
                int m2 = 127 - exponent + j + 1;
                if (m2 > bits) bits = m2;
            }
        }
        if (bits > 32) bits = 32;
        AppLogger.debug("ISRS", "Audio sig bits:" + bits);

        // Cleared first so a session from an earlier run is not reused when YamNet is off or
        // loading fails.
        service.auxSensorData = null;
        if (service.prefs.getBoolean("pref_key_enable_yamnet", false)) {
            try {
                byte[] modelBytes = null;
                String fname = service.appState.config.modelConfig.modelFilePath;
                // The bundled model is read from assets and copied into the events folder if no
                // copy is there yet. Otherwise, when "YamNet" is among the listed features, the
                // model is read from a path relative to the storage root.
                if (fname.endsWith("yamnet-v1.0.tflite")) {
                    // Copy YamNet model to events folder
                    InputStream yamStream = service.getAssets().open("yamnet-v1.0.tflite");
                    modelBytes = new byte[yamStream.available()];
                    //noinspection ResultOfMethodCallIgnored
                    yamStream.read(modelBytes);
                    yamStream.close();
                    DocumentFile eventsFolder = service.appState.getSubfolder("event");
                    if (eventsFolder != null && eventsFolder.findFile("yamnet-v1.0.tflite") == null) {
                        DocumentFile df = eventsFolder.createFile("application/sensorlab", "yamnet-v1.0.tflite");
                        if (df != null) {
                            try (OutputStream yamOut = service.getContentResolver().openOutputStream(df.getUri())) {
                                yamOut.write(modelBytes);
                            }
                        }
                    }
                } else if (service.prefs.getString("pref_features", "").contains("YamNet")) {
                        String pickedFolder = service.appState.getSubfolder("event").getUri().toString();
                        // Keeps the folder URI up to its last "event" and appends fname, so fname
                        // is resolved from the parent of the events folder.
                        pickedFolder = pickedFolder.substring(0, pickedFolder.lastIndexOf("event")) + fname;
                        InputStream yamStream = service.contentResolver
                                .openInputStream(Uri.parse(pickedFolder));
                        ByteArrayOutputStream yamBytes = new ByteArrayOutputStream();
                        byte[] yamBuf = new byte[8192];
                        int yamRead;
                        while ((yamRead = yamStream.read(yamBuf)) != -1) yamBytes.write(yamBuf, 0, yamRead);
                        modelBytes = yamBytes.toByteArray();
                        yamStream.close();
                        Log.d("ISRS", "GOT YAMNET " + pickedFolder);
                }
                // Neither branch producing bytes (a custom model without the YamNet feature)
                // leaves auxSensorData null and recording goes on without it.
                if (modelBytes != null) {
                    service.auxSensorData = new ClassifierSession(modelBytes,
                            service.appState.config.modelConfig);
                }
            } catch (Exception e) {
                // Any failure here stops the recording before the audio loop starts. A
                // FileNotFoundException, or a message that mentions one, gets a dialog naming the
                // model path; other errors show their message, or "YamNet error" if there is none.
                String errorMsg = e.getMessage();
                if (errorMsg == null) errorMsg = "YamNet error";
                service.auxSensorData = null;
                AppLogger.warn("ISRS", "YAMNet exc: " + e.getMessage());
                service.stopRecording();
                if (e instanceof FileNotFoundException || errorMsg.contains("FileNotFoundException"))
                    service.showDialog(service.appState.config.modelConfig.modelFilePath + " Not Found");
                else
                    service.showDialog(errorMsg);
                service.threadBusy = false;
                return;
            }
            if (service.auxSensorData != null) {
                AppLogger.info("ISRS", "YAMNet enabled");
                InfraSoundRecorderService.postErrorMessage(service.getString(R.string.YamNetEnable));
            }
        }

        service.appState.getClass();

        // Reset the decimator and run it once over the first buffer before attaching the classifier
        ClassifierSession classifier = service.auxSensorData;
        int outputRate = service.sampleRate;
        // lastCheckTime is added to boot-time microseconds throughout, to form graph and chunk
        // times; the decimator takes it as its base time.
        long timeOffset = service.state.lastCheckTime;
        // AudioDecimator keeps static state, which outlives a single run, so the four filter
        // histories are zeroed and the rates reset before each recording.
        for (int i = 0; i < 4; i++) {
            Arrays.fill(AudioDecimator.filterStates[i], 0.0);
        }
        AudioDecimator.currentRateHz = 48000;
        AudioDecimator.previousRateHz = outputRate;
        // Frame iSize, the first after the unclassified warm-up read, where the packets start too.
        AudioDecimator.startFrame = iSize;
        // The warm-up buffer is processed with no session and no timestamp, so it only fills the
        // filters. The base time and the classifier are attached only afterwards.
        AudioDecimator.session = null;
        AudioDecimator.processAudio(iBuff, null);
        AudioDecimator.baseTimeMicros = timeOffset;
        AudioDecimator.session = classifier;

        // Checked after the warm-up read: a recorder that is not actually recording is stopped,
        // released and reported.
        if (service.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            AppLogger.error("ISRS", "Audio Record can't record " +
                    service.audioRecord.getRecordingState());
            service.stopRecording();
            try {
                // Just in case, so we won't crash
                service.audioRecord.stop();
                service.audioRecord.release();
            } catch (Exception ignored) {}
            InfraSoundRecorderService.postErrorMessage(service.getString(R.string.recorder_fail));
            service.threadBusy = false;
            return;
        }

        final AudioTimestamp tStamp = new AudioTimestamp();
        final float[] chunkBuffer = new float[chunkSize];
        // Decimated samples per window, e.g. 38400/(48000/80) = 64 at 80 Hz, or 30720/60 = 512 at
        // 800 Hz.
        int adjSliding = windowSize/(48000/service.sampleRate);

        int uploadPeriod = DeviceId.getInstance(service.getApplicationContext()).activeId;

        // Counts 48 kHz frames consumed so far. It starts past the warm-up window and grows by
        // sliding per decimated sample, so it points at the input frame of the sample being
        // stored.
        long xSamples = iSize;

        service.audioRecord.getTimestamp(tStamp, AudioTimestamp.TIMEBASE_BOOTTIME);
        // Time of frame xSamples in µs: nanoTime moved back by (framePosition - xSamples) frames
        // at 20833 ns each (about 1e9/48000). The graph is then reset with an empty buffer at this
        // time plus lastCheckTime.
        long recTimestamp = (tStamp.nanoTime - (tStamp.framePosition - xSamples)*20833L)/1000;
        service.viewModel.updateGraph(service.sampleRate, true,
                recTimestamp + service.state.lastCheckTime, new float[0], null);

        boolean showYaMnet = service.prefs.getBoolean("pref_key_show_yamnet", true);

        // res is the fill index into chunkBuffer. baseTimestamp and elapsedCorr hold the current
        // chunk's start and are set when its first sample is written. lastChunkTime starts at 0,
        // so the first chunk is measured from time zero.
        long bufTimestamp = recTimestamp;
        int res = 0;
        long baseTimestamp = 0, lastChunkTime = 0, elapsedCorr = 0;

        while (service.appState.recording) {
            float[] data;
            try {
                service.audioRecord.read(iBuff, 0, iSize, AudioRecord.READ_BLOCKING);
                service.audioRecord.getTimestamp(tStamp, AudioTimestamp.TIMEBASE_BOOTTIME);
                // Decimate to the output sample rate
                data = AudioDecimator.processAudio(iBuff, tStamp);
            } catch (Exception e) {
                AppLogger.warn("ISRS", "Recording exc: " + e);
                service.stopRecording();
                service.showDialog(service.getString(R.string.recorder_fail));
                break;
            }

            // A chunk can fill partway through a window; the rest of that window's samples start
            // the next chunk.
            for (int i = 0; i < adjSliding; i++) {
                chunkBuffer[res++] = data[i];  // Writing into chunkBuffer
                if (res == chunkSize) {
                    // We have enough for a chunk, get it to a file
                    long chunkInterval = baseTimestamp - lastChunkTime;
                    if (chunkInterval < chunkMicros) {
                        // Oops, recorded too short a time
                        service.stopRecording();
                        service.showDialog(service.getString(R.string.recorder_fail));
                        AppLogger.error("ISRS", "recorder too fast (" +
                                service.audioRecord.getRecordingState() +
                                ") " + chunkInterval + " < " + chunkMicros);
                        break;
                    }
                    // At most six chunk writes run at once. Beyond that the chunk is dropped with
                    // a log line. Either way the buffer restarts and lastChunkTime moves on.
                    if (service.pendingWrites.get() < 6) {
                        service.pendingWrites.incrementAndGet();
                        InfraSoundRecorderService.AudioChunk acCopy = new InfraSoundRecorderService.AudioChunk();
                        // A clone is needed because chunkBuffer is refilled right away while the
                        // writer thread still holds the chunk.
                        acCopy.samples = chunkBuffer.clone();
                        acCopy.precision = bits;
                        acCopy.sampleRate = service.sampleRate;
                        acCopy.startOsTime = elapsedCorr;
                        acCopy.startMachTime = baseTimestamp;
                        acCopy.sequence = uploadPeriod;
                        acCopy.description = service.describeInputDevice();
                        new Thread(new WorkerTask(service,0,
                                acCopy)).start();
                        // Once free storage falls below 500,000,000 bytes, recording stops; the
                        // chunk just handed off is still written.
                        if (service.state.freeStorage.get() < 500000000L)
                            service.stopRecording();
                    } else {
                        AppLogger.error("ISRS", "dumpDataToFile busy, skipping " + baseTimestamp);
                    }
                    lastChunkTime = baseTimestamp;
                    res = 0;
                } else if (res == 1) {
                    // Time of the first sample of this chunk, monotonic and wall clock
                    long elapsedNow = SystemClock.elapsedRealtimeNanos()/1000;
                    long wallNow = System.currentTimeMillis()*1000;
                    long sampleTime = (tStamp.nanoTime - (tStamp.framePosition - xSamples)*20833L)/1000;
                    baseTimestamp = service.state.lastCheckTime + sampleTime;
                    // Turns the sample's boot time into wall-clock time, e.g. wall 1,000,000,000
                    // µs, elapsed 5,000,000, sample 4,800,000 → 1,000,000,000 - 200,000 =
                    // 999,800,000.
                    elapsedCorr = wallNow - (elapsedNow - sampleTime);
                }
                xSamples += sliding;
            }
            // Simple delta filter around the ideal time line, 25% weight to measurements
            bufTimestamp += bufferMicros;
            // Measured time of frame xSamples - windowSize, the first frame of the window just
            // decimated. bufTimestamp moves a quarter of the way toward it, e.g. predicted
            // 1,000,000 and measured 1,000,400 → 1,000,100.
            long delta = tStamp.nanoTime - (tStamp.framePosition - xSamples + windowSize)*20833L;
            bufTimestamp += ((delta/1000) - bufTimestamp)/4;

            // Don't change the microphone in the middle of a recording, please
            String newName = service.describeInputDevice();
            if (!newName.equals(oldName)) {
                service.stopRecording();
                service.showDialog(service.getString(R.string.wrong_mic, newName));
                AppLogger.warn("ISRS", "Mic change " + newName);
            }

            // Update UI
            RecorderViewModel vm = service.viewModel;
            if (!vm.playbackMode) {
                // e.g. 3725 s gives "1:02:05".
                int elapsedSeconds = (int)((bufTimestamp - recTimestamp)/1000000L);
                int hours = elapsedSeconds/3600;
                int minutes = elapsedSeconds/60 % 60;
                int seconds = elapsedSeconds % 60;
                // While paused, the graph is left alone but the elapsed time and device name still
                // update.
                if (!vm.paused) {
                    long now = bufTimestamp + service.state.lastCheckTime;
                    vm.updateGraph(service.sampleRate, true, now, data,
                            showYaMnet ? service.auxSensorData : null);
                }
                RecorderViewModel vmNow = service.viewModel;
                // Updates the displayed name only when it differs. A shown value equal to
                // null counts as no value.
                if (oldName != null) {
                    MutableLiveData nameData = vmNow.inputDeviceName;
                    Object shownName = nameData.getValue();
                    if (shownName == null) shownName = null;
                    if (!Objects.equals(shownName, oldName)) nameData.postValue(oldName);
                }
                service.viewModel.setElapsedTime(
                        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
            }
        }
        // Stop recording after loop exit
        try {
            // The normal exit also stops and releases the recorder before threadBusy is cleared.
            service.audioRecord.stop();
            service.audioRecord.release();
        } catch (Exception ignored) { }
        service.threadBusy = false;
    }
}
