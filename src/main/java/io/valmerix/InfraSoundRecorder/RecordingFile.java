/*
 * Builds a list of RecordingFile entries, each a timestamp, a URI and a name, from files whose
 * names end in "rdvxm". The list is filled either through the Storage Access Framework
 * (collectDocumentTree) or from a plain directory (collectFiles), and both walk the tree
 * recursively. The timestamp is read from the file name, between the first '_' and the final six
 * characters. The static contentResolver must be set before a document scan. The static fileCount,
 * progressMessage and progressDialog drive a progress message that is refreshed on the UI thread
 * every 250 matching files.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;

public final class RecordingFile {

    public String uriString; // not final
    public final String fileName;
    public final long timestamp;
    /**
     * If this is null, the query below throws inside the try, and the scan returns without adding
     * anything.
     */
    public static ContentResolver contentResolver;
    public static boolean scanning = false;
    public static String progressMessage;
    public static AlertDialog progressDialog;
    /**
     * Only incremented by these scans and never reset in them, so it keeps counting across calls.
     */
    public static long fileCount;

    public static void collectDocumentTree(Context activity,
            Uri documentTreeUri, ArrayList fileTimes) {
        if (documentTreeUri == null) return;
        Cursor c = null;
        try {
            c = contentResolver.query(documentTreeUri, new String[]{
               DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
        } catch (Exception ex) { /* */ }

        // A failed or empty query result ends this branch of the walk without an error.
        if (c == null) return;

        try {
        if (c.moveToFirst()) {
            do {
                // The child-listing URI serves both to recurse into a directory and to identify a
                // file.
                Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentTreeUri, c.getString(0));
                String fileName = c.getString(2);
                if ("vnd.android.document/directory".equals(c.getString(1)))
                    collectDocumentTree(activity, childUri, fileTimes);
                else if (fileName.endsWith("rdvxm")) {
                    fileCount++;
                    // Refreshing only every 250 files limits how often work is posted to the UI
                    // thread. The activity argument must be an Activity for this cast to succeed.
                    if ((fileCount % 250) == 0)
                        if ((progressDialog != null) && progressDialog.isShowing())
                            ((Activity)activity).runOnUiThread(new ScanProgressUpdateUri());
                    long ts;
                    // indexOf returns -1 when there is no '_', which gives 0, so the name is
                    // skipped. A value of at least 3 requires the '_' to be at index 2 or later.
                    int uScore = 1 + fileName.indexOf('_');
                    if (uScore >= 3) {
                        // microsecond stamps are scaled down to milliseconds
                        try {
                            // Example: "ab_1700000000000000.rdvxm" yields 1700000000000000, which
                            // is above the threshold, so the value becomes 1700000000000. In a
                            // do-while loop, continue still advances through moveToNext.
                            if ((ts = Long.parseLong(fileName.substring(uScore, fileName.length() - 6))) > 1500000000000000L) ts /= 1000L;
                        } catch (NumberFormatException | IndexOutOfBoundsException ex) { continue; }
                        // Values outside this millisecond window are dropped silently, including
                        // names such as an ID that happen to parse as numbers.
                        if (ts > 1500000000000L && ts < 3000000000000L)
                            fileTimes.add(new RecordingFile(ts, childUri, fileName));
                    }
                }
            } while (c.moveToNext());
        }
        } finally {
            // Closing in finally releases the cursor even when a recursive call throws.
            c.close();
        }
        return;
    }

    /**
     * Directory version of collectDocumentTree; a file with a non-numeric stamp is skipped, and
     * any other exception ends the walk of that directory.
     */
    public static void collectFiles(Context activity, File rdvxzHome, ArrayList fileTimes) {
        File[] c;
        try {
            c = rdvxzHome.listFiles();
            if (c == null) return;
            for (File f : c) {
                if (f.isDirectory()) { // recurse into subdirectories
                    collectFiles(activity, f, fileTimes);
                    continue;
                }
                String fileName = f.getName();
                if (!fileName.endsWith("rdvxm"))
                        continue;
                fileCount++;
                if ((fileCount % 250) == 0)
                    if ((progressDialog != null) && progressDialog.isShowing())
                        ((Activity)activity).runOnUiThread(new ScanProgressUpdateFile());
                long ts;
                int uScore = 1 + fileName.indexOf('_');
                if (uScore >= 3) {
                    // microsecond stamps are scaled down to milliseconds
                    try {
                        if ((ts = Long.parseLong(fileName.substring(uScore, fileName.length() - 6))) > 1500000000000000L) ts /= 1000L;
                    } catch (NumberFormatException | IndexOutOfBoundsException ex) { continue; }
                    if (ts > 1500000000000L && ts < 3000000000000L)
                        fileTimes.add(new RecordingFile(ts, Uri.fromFile(f), fileName));
                }
            }
        } catch (Exception ex) { /* */ }
        return;
    }

    public RecordingFile(long timestamp, Uri file, String fileName) {
        this.timestamp = timestamp;
        this.uriString = file.toString();
        // A URI from collectDocumentTree ends in "/children". Removing that suffix leaves the URI
        // of the document itself.
        if (uriString.endsWith("/children"))
            uriString = uriString.substring(0, uriString.length()-"/children".length());
        this.fileName = fileName;
    }

}
