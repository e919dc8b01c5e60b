/*
 * Finds the days that have recordings by walking a year/month/day folder tree, either through the
 * Storage Access Framework (scanDocumentTree) or as plain files (scanFileTree). Each day folder
 * whose path parses as yyyy/MM/dd adds its timestamp and widens earliest and latest. As a Material
 * date-picker DateValidator, it enables only the exact day values stored in timestamps. It is
 * Parcelable, and writeToParcel and CREATOR must keep the same fields in the same order.
 * timestamps must be a list before scanning, because a failed add is swallowed by the catch
 * blocks.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class RecordingTimes implements com.google.android.material.datepicker.CalendarConstraints.DateValidator {

    public static ContentResolver contentResolver;
    public ArrayList timestamps;
    /**
     * 0 means "not set yet", so the first parsed day fills both values.
     */
    public long earliest, latest;
    public Uri uri;
    public SimpleDateFormat dateFormat;
    /**
     * The document ID of the last top-level directory seen by scanDocumentTree. It is empty until
     * a scan sets it.
     */
    public String folderId;

    @Override public final int describeContents() {
        return 0;
    }

    /**
     * Levels follow depth: 0 sets folderId and a provisional year, 1 the year, 2 the month, and 3
     * the day folders that are parsed. So the tree has one level more than in scanFileTree.
     */
    public final void scanDocumentTree(Uri uri, int depth, String year, String month) {
        Uri childUri;
        String fileName;
        long ts;
        Cursor c = null;
        try {
            c = contentResolver.query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
        } catch (Exception ex) { /* */ }

        if (c == null) return;

        if (c.moveToFirst()) {
            do {
                // Only directories matter here. continue in a do-while loop still moves to the
                // next row.
                if (!"vnd.android.document/directory".equals(c.getString(1))) continue;
                switch (depth) {
                    case 3:
                        // For example, "2023" + "/" + "07" + "/" + "15" is parsed with dateFormat
                        // in its own time zone. The constructor leaves it at the device default,
                        // and CREATOR sets UTC.
                        fileName = year + "/" + month + "/" + c.getString(2);
                        try {
                            // Day names that do not parse are skipped, because the catch ignores
                            // the exception.
                            ts = Objects.requireNonNull(dateFormat.parse(fileName)).getTime();
                            timestamps.add(ts);
                            if ((earliest == 0) || (earliest > ts))
                                earliest = ts;
                            if ((latest == 0) || (latest < ts))
                                latest = ts;
                        } catch (Exception ex) { /* */ }
                        continue;

                    case 1:
                        year = c.getString(2);
                        break;
                    case 0:
                        folderId = c.getString(0);
                        year = c.getString(2);
                        break;
                    case 2:
                        month = c.getString(2);
                }
                // Only cases 0 to 2 reach this point, so the recursion stops below the day level.
                childUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, c.getString(0));
                scanDocumentTree(childUri, depth + 1, year, month);
            } while (c.moveToNext());
        }
        c.close();
    }

    public final void scanFileTree(File rdxDir, int depth, String year, String month) {
        File[] c;
        String fileName;
        long ts;
        try {
            c = rdxDir.listFiles();
            if (c == null) return;
            for (File f : c) {
                // Here the day folders sit at depth 2, because the root passed in already contains
                // the year folders.
                if (!f.isDirectory()) continue;
                switch (depth) {
                    case 2:
                        fileName = year + "/" + month + "/" + f.getName();
                        try {
                            ts = Objects.requireNonNull(dateFormat.parse(fileName)).getTime();
                            timestamps.add(ts);
                            if ((earliest == 0) || (earliest > ts))
                                earliest = ts;
                            if ((latest == 0) || (latest < ts))
                                latest = ts;
                        } catch (Exception ex) { /* */ }
                        continue;

                    case 1:
                        month = f.getName();
                        break;
                    case 0:
                        year = f.getName();
                }
                scanFileTree(f, depth + 1, year, month);
            };
        } catch (Exception ex) { /* */ }
    }

    public RecordingTimes() {
        // Has to match the year/month/day folder names joined with '/' in the scans.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        folderId = "";
    }

    @Override
    public boolean isValid(long time) { // CalendarConstraints.DateValidator interface
        // Contains compares boxed Long values. A day is enabled only when its exact millisecond
        // value was stored, and nothing is enabled before timestamps is set.
        return ((timestamps != null) && timestamps.contains(time));
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // The count is written first, so the reader can size its array before readLongArray, which
        // needs the matching length.
        int nTS = timestamps.size();
        out.writeInt(nTS);
        long[] tms = new long[nTS];
        Iterator i2 = timestamps.iterator();
        int j = 0;
        while (i2.hasNext()) {
            tms[j++] = (Long)i2.next();
        }
        out.writeLongArray(tms);

        out.writeLong(earliest);
        out.writeLong(latest);

        out.writeString(folderId);
        // uri must be set before parcelling, or toString throws here.
        out.writeString(uri.toString());
        Log.d("PKD", "Write to parcel");
    }

    public static final Parcelable.Creator<RecordingTimes> CREATOR = new Parcelable.Creator() {
        @Override public final Object createFromParcel(Parcel in) {
            RecordingTimes rt = new RecordingTimes();
            int nTS = in.readInt();
            long[] tms = new long[nTS];
            // Reads follow the same order as writeToParcel: count, array, earliest, latest,
            // folderId, URI.
            in.readLongArray(tms);
            rt.earliest = in.readLong();
            rt.latest = in.readLong();
            rt.folderId = in.readString();
            rt.uri = Uri.parse(in.readString());
            rt.timestamps = new ArrayList();
            SimpleDateFormat isoDateFormat = rt.dateFormat;
            // The restored object parses dates in UTC, unlike a newly constructed one.
            isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (int i=0; i < nTS; i++)
                rt.timestamps.add(tms[i]);
            Log.d("PKD", "Create from Parcel");
            return rt;
        }

        @Override public final Object[] newArray(int i) {
            return new RecordingTimes[i];
        }
    };

}
