/*
 * Orders files by name, ignoring case, and falls back to File.compareTo on ties, so "a" and "A"
 * still get a fixed order.
 */
package io.valmerix.InfraSoundRecorder;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {

    public FileNameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        int compare = String.CASE_INSENSITIVE_ORDER.compare(file.getName(), file2.getName());
        return compare == 0 ? file.compareTo(file2) : compare;
    }
}
