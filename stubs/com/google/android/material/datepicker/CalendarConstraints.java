// Stand-in for Material Components' CalendarConstraints (AAR-only library): the first and last
// selectable day, the month the picker opens at and the validator of single days (UTC milliseconds).
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class CalendarConstraints implements Parcelable {
    final long start;
    final long end;
    final Long openAt;
    final DateValidator validator;

    private CalendarConstraints(long start, long end, Long openAt, DateValidator validator) {
        this.start = start;
        this.end = end;
        this.openAt = openAt;
        this.validator = validator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(end);
        dest.writeValue(openAt);
        dest.writeParcelable(validator, 0);
    }

    public interface DateValidator extends Parcelable {
        boolean isValid(long date);
    }

    public static final class Builder {
        /**
         * Material defaults to January 1900 through December 2100 instead.
         */
        private long start = Long.MIN_VALUE;
        private long end = Long.MAX_VALUE;
        private Long openAt;
        private DateValidator validator = DateValidatorPointForward.from(Long.MIN_VALUE);

        public Builder setStart(long month) {
            start = month;
            return this;
        }

        public Builder setEnd(long month) {
            end = month;
            return this;
        }

        public Builder setOpenAt(long month) {
            openAt = month;
            return this;
        }

        public Builder setValidator(DateValidator validator) {
            if (validator == null) throw new NullPointerException("validator cannot be null");
            this.validator = validator;
            return this;
        }

        /**
         * Unlike Material, which throws when start is after end or openAt falls outside them, this
         * builds without checking.
         */
        public CalendarConstraints build() {
            return new CalendarConstraints(start, end, openAt, validator);
        }
    }
}
