/*
 * Supplies a RecordingFile's timestamp as a long key, for example for Comparator.comparingLong.
 */
package io.valmerix.InfraSoundRecorder;

import java.util.function.ToLongFunction;

public final class TimestampKeyExtractor implements ToLongFunction {

    @Override public long applyAsLong(Object o) {
        return ((RecordingFile)o).timestamp;
    }

}
