// Stand-in for Material Components' MaterialPickerOnPositiveButtonClickListener (AAR-only library):
// receives the selection when the picker's OK button is pressed.
package com.google.android.material.datepicker;

public interface MaterialPickerOnPositiveButtonClickListener<S> {
    void onPositiveButtonClick(S selection);
}
