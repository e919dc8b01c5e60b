/*
 * Maps files to Long timestamps, filled by FileUtils.FileTimeComparator from File.lastModified.
 */
package app.device;

import java.io.File;
import java.util.HashMap;

public final class FileTimeMap extends HashMap<File, Long> {

}
