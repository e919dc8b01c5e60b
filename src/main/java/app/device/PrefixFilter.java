/*
 * Filename filter accepting names that start with the given prefix, compared case-sensitively.
 */
package app.device;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }

}
