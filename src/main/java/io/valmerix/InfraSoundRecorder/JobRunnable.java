/*
 * Runs one of two background jobs for the service, picked by job id: plotting about one minute of
 * recorded samples, or exporting recorded samples as a 16-bit mono WAV file. Both paths work
 * through the service's shared fields (sample rate, end time, marker lists, writer, settings),
 * which prepareBuffers and loadRecording fill from each file. The graph path walks file-index
 * entries from a timestamp and feeds frames to the writer between startPlot and finishPlot. The
 * export path joins the sample lists of adjoining entries and writes one file, with an optional
 * copy to the public Music folder. Either path ends by clearing the callback's running flag.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.job.JobParameters;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Environment;

import org.greenrobot.eventbus.EventBus;
import app.device.AppLogger;
import app.proto.ConfigProto;
import androidx.documentfile.provider.DocumentFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Runnable which performs the graphing and WAV export jobs of {@link RVJobService}.
 */
public final class JobRunnable implements Runnable {
	public final RVJobService service;
	public final JobParameters params;
	/**
	 * Shared with the service: run() clears running when done and checks stopRequested before
	 * calling jobFinished.
	 */
	public final RVJobService.JobState callback;

	public JobRunnable(RVJobService s, JobParameters p, RVJobService.JobState jcb) {
		service = s;
		params = p;
		callback = jcb;
	}

	@Override
	public final void run() {
		int mode = RVJobService.DEFAULT_MODE;
		if (params.getJobId() == 11) { // Graph job.
			service.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			BaseBundle extras = params.getExtras();
			// Markers are reset so that labels from an earlier job are not plotted again.
			service.markerLabels = new ArrayList<>();
			long epoch = extras.getLong("epoch", 0L);
			if (epoch > 0) { //  Graph recording containing timestamp.
				service.settings.fileIndex.setBound(epoch + 65000L);
				// The cursor's column 0 is a millisecond time and column 1 a file name, as the
				// code below uses them.
				Cursor entry = service.settings.fileIndex.query(2, epoch);
				boolean first = true;
				boolean complete = false;
				int count = 0;
				int framesExpected = 0;
				long nextTime = 0L;
				long startTime = 0;
				long finishTime = 0;
				// A zero end time makes the gap check below skip the first entry.
				service.endTimeUs = 0L;
				while ((entry != null) && entry.moveToNext()) {
					try {
						// An entry whose time is more than 1000 ms from the previous file's end
						// stops the walk: an end of 10,000,000 µs accepts 10,500 ms but not 11,200
						// ms. A true result from prepareBuffers also stops it.
						if (((service.endTimeUs > 0L)
								&& (Math.abs(entry.getLong(0) - (service.endTimeUs / 1000L)) > 1000L))
								|| service.prepareBuffers(entry.getString(1), first)) {
							break;
						}
					} catch (OutOfMemoryError exc) {
						// On running out of memory the walk stops, and whatever was plotted so far
						// is still finished below.
						RVJobService.reportError(service.getString(R.string.memory_error));
						AppLogger.warn("JSRV", "getPBFile exc: " + exc.getMessage());
						break;
					}
					if (first) {
						// The first entry starts the plot and sets the target to sixty seconds of
						// samples, so 800 Hz gives 48,000.
						framesExpected = (service.sampleRate * 60);
						startTime = entry.getLong(0);
						finishTime = service.endTimeUs / 1000L;
						service.writer.startPlot(service.sampleRate, false, service.timestampUs,
								new float[0], null);
						service.writer.setTitle(service.timeFormat.format(startTime));
						try { // Short pause after starting the plot.
							Thread.sleep(100);
						} catch (Exception ignore) {
						}
					} else if (nextTime == 0L) {
						nextTime = entry.getLong(0);
					}
					// count is kept across entries, so one minute can span several files; with
					// 48,000 expected and a frame size of 1,000, it takes 48 deliverFrame calls. A
					// true result from deliverFrame moves on to the next entry.
					while (count < framesExpected) {
						count += service.frameSize;
						if (service.deliverFrame()) {
							break;
						}
					}
					if (count >= framesExpected) {
						complete = true;
						break;
					}
					first = false;
				}
				// The following entry's time is only reported when all frames were plotted.
				if (!complete) {
					nextTime = 0L;
				}
				if (entry != null) {
					entry.close();
				}
				String[] labels = null;
				long[] stamps = null;
				// Marker lists become arrays only when labels exist; otherwise finishPlot gets
				// nulls.
				if (!service.markerLabels.isEmpty()) {
					int i = 0;
					labels = service.markerLabels.toArray(new String[0]);
					stamps = new long[service.markerTimes.size()];
					for (long stamp : service.markerTimes) {
						stamps[(i++)] = stamp;
					}
				}
				long creation = 0L;
				// Looks backwards for the entry that began one recording length earlier: start
				// 100,000 and finish 160,000 expect 40,000. A match must fall within 1000 ms, or
				// creation stays 0.
				if (startTime > 0L) {
					service.settings.fileIndex.setBound(startTime - 65000L);
					Cursor firstEntry = service.settings.fileIndex.query(-1, startTime);
					if ((firstEntry != null) && firstEntry.moveToFirst()) { // Found entry with a timestamp.
						creation = firstEntry.getLong(0);
						if (Math.abs(creation - (startTime - (finishTime - startTime)))
								>= 1000L) { // Did not find matching entry.
							creation = 0L;
						}
					}
					if (firstEntry != null) {
						firstEntry.close();
					}
				}
				service.writer.finishPlot(epoch, nextTime, creation, labels, stamps);
			} else { // Graph a single raw/pbf file.
				// A single file is plotted without gap checks, and -1 as the epoch marks this case
				// to finishPlot.
				String fileName = extras.getString("file");
				service.prepareBuffers(fileName, true);
				service.writer.startPlot(service.sampleRate, false, service.timestampUs,
						new float[0], null);
				service.writer.setTitle(
						service.timeFormat.format(service.timestampUs / 1000L));
				try { // Short pause after starting the plot.
					Thread.sleep(100);
				} catch (Exception ignore) {
				}
				int count = 0;
				int framesExpected = (service.sampleRate * 60);
				while (count < framesExpected) {
					count += service.frameSize;
					if (service.deliverFrame()) {
						break;
					}
				}
				String[] labels = null;
				long[] stamps = null;
				if (!service.markerLabels.isEmpty()) {
					int i = 0;
					labels = service.markerLabels.toArray(new String[0]);
					stamps = new long[service.markerTimes.size()];
					for (long stamp : service.markerTimes) {
						stamps[(i++)] = stamp;
					}
				}
				// The file name is stored in settings before the plot is finished.
				service.settings.graphFile = fileName;
				service.writer.finishPlot(-1L, 0L, 0L, labels, stamps);
			}
		} else if (params.getJobId() == 13) { // WAV export job.
			String wavName = "";
			Uri wavUri = null;
			OutputStream stream = null;
			BaseBundle extras = params.getExtras();
			// Create/open file named after input file.
			String fileName = extras.getString("file", "");
			long wavTs = extras.getLong("epoch", 0L);
			// Without an audio folder the job ends with no file and no message.
			DocumentFile wavDir = service.settings.getSubfolder("audio");
			if (wavDir != null) {
				// An epoch supplies a cursor used to find the file when none is named, and to
				// append the entries that follow.
				Cursor entry = wavTs > 0 ? service.settings.fileIndex.query(2, wavTs) : null;
				if ((entry != null && entry.moveToFirst()) || !fileName.isEmpty()) {
					if (fileName.isEmpty()) {
						fileName = entry.getString(1);
					}
					// loadRecording returns false on success; on true a read error is reported.
					if (!service.loadRecording(fileName)) {
						ConfigProto.Config.Sensors.Audio details =
								service.loadedRecording.getSensors().getAudio();
						service.sampleRate = (int) details.getSampleRate();
						ConfigProto.Config.TimingInformation times = service.loadedRecording.getTimingInformation();
						long startMs = (long) times.getPacketStartMachTimestamp() / 1000L;
						service.endTimeUs = (long) times.getPacketEndMachTimestamp() / 1000L;
						List<Float> wavData =
								new ArrayList<>(details.getSamples().getValuesList());
						// Samples are gathered up to thirty seconds or 32768, whichever is larger:
						// 800 Hz gives max(24,000, 32768) = 32768.
						int targetSamples = service.sampleRate * 30;
						if (targetSamples < 32768) {
							targetSamples = 32768;
						}
						// Only adjoining entries are appended, each starting within 1000 of the
						// previous end value; a failed load also stops the loop.
						while ((wavData.size() < targetSamples) && (entry != null) && entry.moveToNext()) {
							long tsMs = entry.getLong(0);
							if (Math.abs(service.endTimeUs - tsMs) > 1000L) {
								break;
							}
							if (service.loadRecording(entry.getString(1))) {
								break;
							}
							service.endTimeUs = (long) service.loadedRecording.getTimingInformation().getPacketEndMachTimestamp() / 1000L;
							wavData.addAll(service.loadedRecording.getSensors().
									getAudio().getSamples().getValuesList());
						}
						if (entry != null) {
							entry.close();
						}
						// A minimum of four seconds or 32768 samples is required; when short, a
						// dialog shows the missing seconds, e.g. (32768 − 20,000) / 800 = 15 by
						// integer division.
						targetSamples = service.sampleRate * 4;
						if (targetSamples < 32768) {
							targetSamples = 32768;
						}
						if (wavData.size() < targetSamples) {
							service.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
							EventBus.getDefault().post(new EventMessage(
									new String[]{service.getString(R.string.caution),
											service.getString(R.string.need_signal,
													service.timeFormat.format(startMs),
													(targetSamples - wavData.size()) / service.sampleRate)
									},
									"dialog"));
						} else {
							// Starts as the caution text, so an exception below reports that
							// instead of a saved name.
							wavName = service.getString(R.string.caution);
							// Only the rate written in the header is raised to 8000; the samples
							// are not resampled.
							if (service.sampleRate < 8000) {
								service.sampleRate = 8000;
							}
							try {
								DocumentFile wavFile = null;
								if (!fileName.isEmpty()) {
									// The WAV is named after the decoded input name between its
									// last '/' and last '.': "dir/rec_01.pbf" gives "rec_01".
									fileName = Uri.decode(fileName);
									int s = fileName.lastIndexOf("/");
									int e = fileName.lastIndexOf(".");
									fileName = fileName.substring(s + 1, e);
									wavFile = wavDir.findFile(fileName + ".wav");
									if (wavFile == null) {
										wavFile = wavDir.createFile("audio/x-wav", fileName);
									}
								}
								if ((wavFile != null) && !fileName.isEmpty()) {
									wavUri = wavFile.getUri();
									DataOutputStream wavStream = new DataOutputStream(
											service.contentResolver.openOutputStream(wavUri));
									// Standard RIFF header: the size field is 36 header bytes plus
									// the data bytes.
									service.writeString(wavStream, "RIFF");
									service.writeInt32LE(wavStream, wavData.size() * 2 + 36);
									service.writeString(wavStream, "WAVE");
									service.writeString(wavStream, "fmt ");
									service.writeInt32LE(wavStream, 16);
									// Format code 1 (PCM) and one channel, each as a little-endian
									// 16-bit value.
									wavStream.write('\001');
									wavStream.write('\000');
									wavStream.write('\001');
									wavStream.write('\000');
									service.writeInt32LE(wavStream, service.sampleRate);
									// Byte rate is two bytes per mono sample, then block align 2
									// and 16 bits per sample.
									service.writeInt32LE(wavStream, 2 * service.sampleRate);
									wavStream.write('\002');
									wavStream.write('\000');
									wavStream.write('\020');
									wavStream.write('\000');
									service.writeString(wavStream, "data");
									service.writeInt32LE(wavStream, 2 * wavData.size());
									byte[] wavSamples = new byte[2 * wavData.size()];
									int i = 0;
									for (float value : wavData) {
										// Scaled and clamped to the 16-bit range: 0.1 gives 26213
										// and 0.2 clamps to 32767.
										int v = (int) (value * 262136.0);
										if (v > Short.MAX_VALUE) v = Short.MAX_VALUE;
										else if (v < Short.MIN_VALUE) v = Short.MIN_VALUE;
										// Low byte first, as WAV data is little-endian.
										wavSamples[i] = (byte) v;
										wavSamples[(i + 1)] = (byte) (v >> 8);
										i += 2;
									}
									wavStream.write(wavSamples);
									wavStream.close();
									wavName = service.settings.describeUri(wavUri);
									AppLogger.info("JSRV", "saved " + wavName);
									// The copy reads the whole saved file into memory, then writes
									// it as a new file in a Music subfolder.
									if (!service.settings.skipPublicCopy) {
										File music = Environment.getExternalStoragePublicDirectory(
												Environment.DIRECTORY_MUSIC);
										DocumentFile deviceDir = DocumentFile.fromFile(music);
										DocumentFile eventsDir = deviceDir.findFile("Northwind");
										if (eventsDir == null) {
											eventsDir = deviceDir.createDirectory("Northwind");
										}
										if (eventsDir != null) {
											InputStream src = service.contentResolver.
													openInputStream(wavFile.getUri());
											ByteArrayOutputStream bytes = new ByteArrayOutputStream();
											byte[] chunk = new byte[8192];
											int n;
											while ((n = src.read(chunk)) != -1) {
												bytes.write(chunk, 0, n);
											}
											src.close();
											byte[] buffer = bytes.toByteArray();
											DocumentFile copy =
													eventsDir.createFile("audio/x-wav", fileName);
											if (copy != null) {
												stream = service.contentResolver.openOutputStream(copy.getUri());
												try {
													stream.write(buffer);
												} finally {
													stream.close();
												}
											}
										}
									}
									wavName = service.getString(R.string.saved) + wavName;
								}
							} catch (Exception exc) {
								AppLogger.error("JSRV", "WAV file exc: " + exc);
							}
							// Shows either the saved description or the caution text through the
							// error channel.
							RVJobService.reportError(wavName);
						}
					} else {
						RVJobService.reportError(service.getString(R.string.read_error));
						if (entry != null) {
							entry.close();
						}
					}
				} else if (entry != null) {
					entry.close();
				}
			}
		}
		callback.running = false;
		// The service is told the job is done only when no stop was requested.
		if (!callback.stopRequested) {
			service.jobFinished(params, false);
		}
	}
}
