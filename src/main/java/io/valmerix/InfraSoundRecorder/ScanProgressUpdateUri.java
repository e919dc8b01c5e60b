/*
 * Posted to the UI thread by collectDocumentTree to show progressMessage followed by fileCount.
 */
package io.valmerix.InfraSoundRecorder;

public final class ScanProgressUpdateUri implements Runnable {

    @Override public void run() {
        RecordingFile.progressDialog.setMessage(RecordingFile.progressMessage + RecordingFile.fileCount);
    }

}
