/*
 * Export step that starts a DialogTask on a helper thread and builds a FilePickerPopup from the
 * date picker's selection and the recording times. It then waits for the helper, dismisses the
 * busy dialog and hands the popup to a UiRunnable on the UI thread. The busy dialog is shared
 * between the task, the popup and the final dismissal.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import app.dispatch.UiRunnable;
import app.work.DialogTask;

import dialogs.BusyDialog;

public final class ExportRunnable implements Runnable {
    public final MainActivity activity;
    public final AlertDialog progressDialog;
    public final com.google.android.material.datepicker.MaterialDatePicker<Long> exportTask;
    public final RecordingTimes recorderState;

    public ExportRunnable(
            MainActivity mainActivity, BusyDialog busyDialog, com.google.android.material.datepicker.MaterialDatePicker<Long> picker, RecordingTimes recordingTimes) {
        this.activity = mainActivity;
        this.progressDialog = busyDialog;
        this.exportTask = picker;
        this.recorderState = recordingTimes;
    }

    @Override
    public final void run() {
        int i = MainActivity.defaultFlags;

        Activity exportActivity = this.activity;
        exportActivity.getClass();

        Dialog exportProgressDialog = this.progressDialog;
        BusyDialog busyDialog = (BusyDialog)exportProgressDialog;
        // The helper thread runs this kind-1 task with the busy dialog while the popup is being
        // built here.
        DialogTask updateTask = new DialogTask(exportActivity, 1, busyDialog);
        Thread t = new Thread(updateTask);
        t.start();

        long selection = this.exportTask.getSelection();

        FilePickerPopup filePicker = new FilePickerPopup(exportActivity, this.recorderState, selection, busyDialog);

        try {
            // The join makes the dismissal wait for the helper thread. An interrupt ends the wait
            // early, and the dialog is dismissed anyway.
            t.join();
        } catch (InterruptedException ignored) {
        }

        exportProgressDialog.dismiss();
        // runOnUiThread runs the kind-1 UiRunnable at once when already on the UI thread and posts
        // it otherwise.
        exportActivity.runOnUiThread(new UiRunnable(exportActivity, 1, filePicker));
    }
}
