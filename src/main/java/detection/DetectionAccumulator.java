package detection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BinaryOperator;

/** Joins two lists of detections into one, first list first (for Stream.reduce). */
public final class DetectionAccumulator<T> implements BinaryOperator<List<T>> {
    @Override
    public List<T> apply(List<T> first, List<T> second) {
        List<T> joined = new ArrayList<>(first);
        joined.addAll(second);
        return joined;
    }
}
