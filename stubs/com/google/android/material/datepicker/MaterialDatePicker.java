// Stand-in for Material Components' MaterialDatePicker (AAR-only library): a dialog fragment with the
// framework DatePicker, limited to the constraints' start and end; OK hands the chosen day (UTC
// midnight, in milliseconds) to the positive-button listeners when the constraints' validator
// accepts it, and getSelection() returns it.
package com.google.android.material.datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.TimeZone;

public final class MaterialDatePicker<S> extends DialogFragment {
    private final LinkedHashSet<MaterialPickerOnPositiveButtonClickListener<? super S>> onPositiveButtonClickListeners =
            new LinkedHashSet<>();
    private CharSequence titleText;
    private CalendarConstraints constraints;
    private Long selection;

    public boolean addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener<? super S> listener) {
        return onPositiveButtonClickListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public S getSelection() {
        return (S) selection;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(requireContext());
        if (constraints != null) {
            if (constraints.start != Long.MIN_VALUE) picker.setMinDate(constraints.start);
            if (constraints.end != Long.MAX_VALUE) picker.setMaxDate(constraints.end);
        }
        Long open = selection != null ? selection : constraints != null ? constraints.openAt : null;
        if (open != null) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            day.setTimeInMillis(open);
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(titleText)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utc.clear();
                    utc.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    long day = utc.getTimeInMillis();
                    // An invalid day still closes the dialog but calls no listener and keeps the
                    // old selection; Material keeps such days from being chosen at all.
                    if (constraints != null && constraints.validator != null && !constraints.validator.isValid(day)) return;
                    selection = day;
                    for (MaterialPickerOnPositiveButtonClickListener<? super S> listener
                            : new ArrayList<>(onPositiveButtonClickListeners)) {
                        listener.onPositiveButtonClick(getSelection());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static final class Builder<S> {
        private CharSequence titleText;
        private CalendarConstraints constraints;
        private S selection;

        private Builder() {
        }

        public static Builder<Long> datePicker() {
            return new Builder<>();
        }

        public Builder<S> setSelection(S selection) {
            this.selection = selection;
            return this;
        }

        public Builder<S> setTitleText(CharSequence text) {
            titleText = text;
            return this;
        }

        public Builder<S> setCalendarConstraints(CalendarConstraints bounds) {
            constraints = bounds;
            return this;
        }

        /** Kept for the callers; the framework picker keeps the activity's theme. */
        public Builder<S> setTheme(int themeResId) {
            return this;
        }

        public MaterialDatePicker<S> build() {
            // Settings go into fields, not fragment arguments, so a recreated fragment loses them;
            // Material passes them through its arguments.
            MaterialDatePicker<S> picker = new MaterialDatePicker<>();
            picker.titleText = titleText;
            picker.constraints = constraints;
            // The Long cast holds because only datePicker exists here; Material also builds range
            // pickers with Pair selections.
            picker.selection = (Long) selection;
            return picker;
        }
    }
}
