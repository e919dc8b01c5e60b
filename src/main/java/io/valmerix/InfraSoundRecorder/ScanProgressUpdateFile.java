/*
 * Posted to the UI thread by collectFiles to show progressMessage followed by the current
 * fileCount.
 */
package io.valmerix.InfraSoundRecorder;

public final class ScanProgressUpdateFile implements Runnable {

    @Override public void run() {
        RecordingFile.progressDialog.setMessage(RecordingFile.progressMessage + RecordingFile.fileCount);
    }

}
