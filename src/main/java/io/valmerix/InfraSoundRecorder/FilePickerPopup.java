/*
 * Builds a popup window that lists the recordings stored in the folder for the day of a given
 * timestamp. The folder name comes from formatting the timestamp with the recording times' date
 * format. Entries are then gathered either through a document-tree URI or through a plain
 * directory, depending on the doc-tree setting. RecordingFile's static fields are reset and filled
 * first, so they are shared by every list built this way. The gathered list is sorted largest key
 * first and handed to a RecordingAdapter shown in a vertical RecyclerView.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import dialogs.BusyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public final class FilePickerPopup extends PopupWindow {
    public final RecordingAdapter adapter;
    public final Context context;

    public FilePickerPopup(Context parentContext, RecordingTimes recordingTimes, long timestamp, BusyDialog progressDialog) {
        super(parentContext);
        LayoutInflater inflater = LayoutInflater.from(parentContext);
        View view = inflater.inflate(R.layout.listing, null);

        RecyclerView recyclerView = view.findViewById(R.id.myRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager viewManager = new LinearLayoutManager(parentContext);
        recyclerView.setLayoutManager(viewManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(parentContext, DividerItemDecoration.VERTICAL));

        AppSettings settings = AppSettings.getInstance(parentContext);
        ArrayList<RecordingFile> dataset = new ArrayList<>();
        // Static RecordingFile state is reset and filled here, before either collect call below;
        // fileCount restarts at zero for each popup.
        RecordingFile.fileCount = 0;
        RecordingFile.progressDialog = progressDialog;
        RecordingFile.progressMessage = parentContext.getString(R.string.updating_recording_list) + "\n";
        RecordingFile.contentResolver = parentContext.getContentResolver();
        if (settings.useDocTree) {
            Uri uri = null;
            try {
                uri = DocumentsContract.buildChildDocumentsUriUsingTree(recordingTimes.uri,
                        recordingTimes.folderId + "/" + recordingTimes.dateFormat.format(new Date(timestamp)));
            } catch (Exception ignored) {
            }
            // If building the URI throws, uri stays null, so nothing is collected, the list stays
            // empty and scanning is left as it was.
            if (uri != null) {
                RecordingFile.collectDocumentTree(parentContext, uri, dataset);
                RecordingFile.scanning = true;
            }
        } else {
            File dir = null;
            try {
                String dirName = recordingTimes.uri.getPath() + "/" + recordingTimes.dateFormat.format(new Date(timestamp));
                dir = new File(dirName);
            } catch (Exception ignored) {
            }
            // The same rule holds for the plain directory path: a failure while building it leaves
            // the list empty.
            if (dir != null) {
                RecordingFile.collectFiles(parentContext, dir, dataset);
                RecordingFile.scanning = true;
            }
        }
        // The reversed comparator puts the largest key first, so keys of 100, 300 and 200 end up
        // ordered 300, 200, 100.
        dataset.sort(Comparator.comparingLong(new TimestampKeyExtractor()).reversed());
        adapter = new RecordingAdapter(parentContext, dataset);
        adapter.timestamp = timestamp;
        recyclerView.setAdapter(adapter);
        this.setContentView(view);
        // Outside touches together with focus let a tap outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        this.context = parentContext;
    }

}
