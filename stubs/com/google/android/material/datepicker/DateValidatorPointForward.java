// Stand-in for Material Components' DateValidatorPointForward (AAR-only library): days on or after a point are valid.
package com.google.android.material.datepicker;

import android.os.Parcel;

public final class DateValidatorPointForward implements CalendarConstraints.DateValidator {
    private final long point;

    private DateValidatorPointForward(long point) {
        this.point = point;
    }

    public static DateValidatorPointForward from(long point) {
        return new DateValidatorPointForward(point);
    }

    /**
     * Material starts at today's UTC midnight; this current instant makes today itself invalid.
     */
    public static DateValidatorPointForward now() {
        return from(System.currentTimeMillis());
    }

    @Override
    public boolean isValid(long date) {
        return date >= point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(point);
    }
}
