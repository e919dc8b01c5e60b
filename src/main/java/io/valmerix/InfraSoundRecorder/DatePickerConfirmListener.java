/*
 * Runs when the positive button of a date picker is pressed and starts a data export for the
 * chosen date. It reads the date back from the picker it was built with. A missing or zero date
 * only shows a short toast. A valid date creates a BusyDialog and starts an ExportRunnable on a
 * new thread, passing it the activity, the dialog, the picker and the owning RecordingTimes.
 */
package io.valmerix.InfraSoundRecorder;

import android.widget.Toast;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import dialogs.BusyDialog;

/** Starts the data export once a date has been picked. */
public final class DatePickerConfirmListener implements MaterialPickerOnPositiveButtonClickListener {
    public final com.google.android.material.datepicker.MaterialDatePicker<Long> picker;
    public final MainActivity activity;
    public final RecordingTimes owner;

    public DatePickerConfirmListener(final MainActivity mainActivity,
                                     final com.google.android.material.datepicker.MaterialDatePicker<Long> datePickerDialog,
                                     final RecordingTimes from) {
        activity = mainActivity;
        picker = datePickerDialog;
        owner = from;
    }

    @Override
    public final void onPositiveButtonClick(Object selected) {
        final Long result = (Long) selected;
        final var activity = this.activity;
        final var picker = this.picker;
        // The date is read from the picker's own selection, not from the callback argument, so the
        // export uses whatever the picker currently holds.
        final Long earliest = picker.getSelection();

        // Zero is rejected along with null. Any other epoch value, including a negative one, goes
        // on to the export.
        if (null == earliest || earliest == 0) {
            Toast.makeText(activity, R.string.date_fail, Toast.LENGTH_SHORT).show();
        } else {
            final BusyDialog busyDialog = new BusyDialog(activity);
            // The export runs off the UI thread so the busy dialog can stay responsive. The thread
            // is not kept, so nothing here can join or cancel it.
            new Thread(new ExportRunnable(activity, busyDialog, picker, owner)).start();
        }
    }
}
