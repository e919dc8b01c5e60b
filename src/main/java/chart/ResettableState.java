/*
 * Five int counters that clear() sets to zero together, so the holder can be reused through
 * Clearable.
 */
package chart;

import app.resources.Clearable;

public final class ResettableState implements Clearable {
    public int start;
    public int end;
    public int offset;
    public int length;
    public int count;

    @Override
    public final void clear() {
        this.offset = 0;
        length = 0;
        this.count = 0;
        end = 0;
        start = 0;
    }
}
