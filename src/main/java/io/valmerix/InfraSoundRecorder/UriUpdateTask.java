/*
 * Copies the service's root folder into the upload state and rebuilds the state's FileScanner when
 * needed. Both fields change inside one block synchronized on the state object.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.documentfile.provider.DocumentFile;
import android.net.Uri;

public final class UriUpdateTask implements Runnable {

    public final InfraSoundRecorderService service;
    public final boolean forceRefresh;

    public UriUpdateTask(InfraSoundRecorderService service, boolean forceRefresh) {
        this.service = service;
        this.forceRefresh = forceRefresh;
    }

    // Hands the current root folder to the state; the folder handle is rebuilt
    // when the folder changed or a refresh is forced
    @Override
    public final void run() {
        UploadTask state = service.state;
        DocumentFile folder = service.rootFolder;
        synchronized (state) {
            state.currentFile = folder;
            Uri uri;
            if (folder != null) {
                uri = folder.getUri();
            } else {
                uri = null;
            }
            UploadTask.FileScanner current = state.fileScanner;
            // A new scanner is built when none exists, a refresh is forced, or the root URI
            // differs; a null folder leaves no scanner. With a null URI and an existing scanner,
            // equals(null) is false, so the scanner is set to null.
            if (current == null || forceRefresh || !current.rootUri.equals(uri)) {
                if (uri != null) {
                    state.fileScanner = state.new FileScanner(uri);
                } else {
                    state.fileScanner = null;
                }
            }
        }
    }
}
