/*
 * Lists RecordingFile entries in a RecyclerView and supplies section labels for the fast-scroll
 * bubble. Clicking a row moves the gray highlight (selectedPosition) to that row. When a listener
 * is set, the click also starts playback at the recording's timestamp through the MainActivity
 * held by the listener and closes the popup 800 ms later. While RecordingFile.scanning is set, the
 * click first rebuilds the temporary rdvxfiles table and the fileIndex bounds from the popup
 * adapter's recordings, covering one UTC day.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class RecordingAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {

    public final Context context;
    public final SimpleDateFormat fullDateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public final SimpleDateFormat shortDateFormat =
        new SimpleDateFormat("MM-dd HH:mm", Locale.US);
    /**
     * Start of the day whose recordings are listed, in epoch milliseconds. It sets
     * fileIndex.startTime, and endTime is one day later.
     */
    public long timestamp = 0;

    public final List<RecordingFile> recordings;

    public final class RecordingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView dateView, nameView;

        public RecordingViewHolder(View v) {
            super(v);
            dateView = v.findViewById(R.id.rec_item_date);
            nameView = v.findViewById(R.id.rec_item_name);
            v.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // previous is kept so its row can be redrawn without the highlight.
            int previous = selectedPosition;
            selectedPosition = getBindingAdapterPosition();
            // NO_POSITION (-1) is returned while the row is not bound, for example during a layout
            // change, so the click is ignored.
            if (selectedPosition == -1) return;
            // Redraws the previously selected row and the clicked row, so only the latter is gray.
            if (previous != -1 && previous != selectedPosition) notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            SelectionListener sl = listener;
            if (sl != null) {
                RecordingFile item = recordings.get(selectedPosition);
                // The listener is expected to be a FragmentCallbacks, which supplies the activity
                // and the popup.
                FragmentCallbacks handler = (FragmentCallbacks) sl;
                MainActivity activity = handler.activity;
                FilePickerPopup popup = handler.exportTask;
                RecordingAdapter adapter = popup.adapter;
                if (RecordingFile.scanning) {
                    // rebuild the temporary file table for the selected day
                    AppSettings appSettings = AppSettings.getInstance(popup.context);
                    AppSettings.FileIndex fileIndex = appSettings.fileIndex;
                    SQLiteDatabase db = appSettings.getWritableDatabase();
                    db.execSQL("DROP TABLE IF EXISTS rdvxfiles");
                    db.execSQL("CREATE TEMPORARY TABLE rdvxfiles (start_epoch INTEGER PRIMARY KEY UNIQUE, path TEXT, name TEXT)");
                    // The bounds and the count are cleared before the new range is computed, so a
                    // failure further down does not leave the previous day's values.
                    fileIndex.startTime = 0L;
                    fileIndex.endTime = 0L;
                    fileIndex.rowCount = 0L;
                    // UTC has no daylight-saving shifts, so one day is always 86,400,000 ms. For
                    // example, a timestamp of 1700000000000 gives endTime 1700086400000.
                    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    cal.setTimeInMillis(adapter.timestamp);
                    // add carries into the next month, so the end is always one day later.
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    fileIndex.endTime = cal.getTimeInMillis();
                    // Stepping back restores the original day, so startTime equals
                    // adapter.timestamp.
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    fileIndex.startTime = cal.getTimeInMillis();
                    // The loop reads the popup's adapter, not this one, so the table reflects
                    // whatever list that popup shows.
                    for (RecordingFile rf : adapter.recordings)
                        fileIndex.addFile(rf.timestamp, rf.uriString, rf.fileName);
                }
                // Playback starts at once, and the popup is dismissed 800 ms later by the timer.
                new DismissTimer(popup).start();
                activity.startPlayback(null, item.timestamp);
            }
        }
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        RecordingViewHolder h = (RecordingViewHolder)v;
        RecordingFile item = recordings.get(i);
        long ts = item.timestamp;
        String fileName = item.fileName;
        // A positive timestamp shows the date and the file name. Otherwise the name, minus its
        // last six characters, takes the date's place and the nots text is shown.
        if (ts > 0) {
            h.dateView.setText(fullDateFormat.format(ts));
            h.nameView.setText(fileName);
        } else {
            // For a name ending in ".rdvxm" this removes exactly that suffix. A name shorter than
            // six characters would throw here.
            h.dateView.setText(fileName.substring(0, fileName.length() - 6));
            h.nameView.setText(R.string.nots);
        }
        // Both branches set a color, because recycled views would otherwise keep the gray from an
        // earlier row.
        if (selectedPosition == i) {
            h.itemView.setBackgroundColor(Color.GRAY);
        } else {
            h.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int vt) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new RecordingViewHolder(LayoutInflater.from(vg.getContext()).inflate(R.layout.recording_record, vg,
            false));
    }

    @Override public final int getItemCount() {
        return recordings.size();
    }

    public RecordingAdapter(Context context, ArrayList recordings) {
        this.recordings = recordings;
        // Both formats use UTC, so the shown dates match the day boundaries that the click handler
        // computes in UTC.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        fullDateFormat.setTimeZone(utc);
        shortDateFormat.setTimeZone(utc);
        this.context = context;
    }

    /**
     * -1 means that no row is selected.
     */
    public int selectedPosition = -1;

    /**
     * A marker type with no methods. The click handler casts the listener to FragmentCallbacks to
     * reach its fields.
     */
    public interface SelectionListener {
    }; public SelectionListener listener;

    // FastScrollRecyclerView.SectionedAdapter interface //////////////////////////////

    @Override public final String getSectionName(int pos) {
        long ts = recordings.get(pos).timestamp;
        // Entries without a positive timestamp are labeled with the nodate string instead of a
        // date.
        return (ts > 0)? shortDateFormat.format(ts): context.getString(R.string.nodate);
    }

}
