/*
 * Selection listener for RecordingAdapter that holds the main activity and a FilePickerPopup and
 * defines no methods of its own.
 */
package io.valmerix.InfraSoundRecorder;

public final class FragmentCallbacks implements RecordingAdapter.SelectionListener {
    public final MainActivity activity;
    public final FilePickerPopup exportTask;

    public FragmentCallbacks(MainActivity mainActivity, FilePickerPopup filePickerPopup) {
        super();
        this.activity = mainActivity;
        this.exportTask = filePickerPopup;
    }
}
