package sync;

import androidx.documentfile.provider.DocumentFile;

import app.device.AppLogger;
import io.valmerix.InfraSoundRecorder.UploadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Auto-delete (kind 2): while the recordings take at least the allowed space, the oldest recording
 * folder (groups are sorted by path, and folders are named by date) loses its recording files, and
 * their rows in the send table get status 2 (deleted), so they are not sent. The newest folder,
 * which recording writes into, stays.
 */
public final class CompressTask implements Runnable {
    public final int kind;
    public final UploadTask.FileScanner scanner;

    public CompressTask(int kind, UploadTask.FileScanner scanner) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (!scanner.compressing.compareAndSet(false, true)) return;
        UploadTask task = scanner.uploadTask;
        ArrayList<UploadTask.FileScanner.FileGroup> groups = scanner.groups;
        scanner.scanLock.lock();
        try {
            while (scanner.totalBytes >= task.minFreeSpace && groups.size() > 1) {
                UploadTask.FileScanner.FileGroup oldest = groups.remove(0);
                DocumentFile folder = task.dbHelper.useDocTree
                        ? DocumentFile.fromTreeUri(task.appContext, oldest.folderUri)
                        : DocumentFile.fromFile(new File(oldest.folderUri.getPath()));
                int deleted = 0;
                for (DocumentFile file : folder.listFiles()) {
                    String name = file.getName();
                    if (name == null || !name.endsWith("rdvxm")) continue;
                    String uri = file.getUri().toString();
                    if (file.delete()) {
                        task.dbHelper.recordEntry(2, uri, 0, false);
                        ++deleted;
                    }
                }
                scanner.totalBytes -= oldest.byteCount;
                scanner.fileCount -= (int) oldest.fileTotal;
                AppLogger.info("BGT", "Auto delete: " + deleted + " files in " + oldest.folderUri.getPath());
            }
        } catch (Exception e) {
            AppLogger.warn("BGT", "Auto delete exc: " + e.getMessage());
        } finally {
            scanner.scanLock.unlock();
            scanner.compressing.set(false);
        }
    }
}
