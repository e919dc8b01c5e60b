// Stand-in for TensorFlow Lite Task Audio's Classifications (AAR-only library): the categories of one
// classifier head, best first.
package org.tensorflow.lite.task.audio.classifier;

import org.tensorflow.lite.support.label.Category;

import java.util.Collections;
import java.util.List;

public final class Classifications {
    private final List<Category> categories;
    private final int headIndex;

    private Classifications(List<Category> categories, int headIndex) {
        this.categories = Collections.unmodifiableList(categories);
        this.headIndex = headIndex;
    }

    public static Classifications create(List<Category> categories, int headIndex) {
        return new Classifications(categories, headIndex);
    }

    public List<Category> getCategories() {
        return categories;
    }
}
