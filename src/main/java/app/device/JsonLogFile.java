/*
 * Appends serialized entries as lines to a current file, named by the prefix, in a directory.
 * Before a line would push that file past 65536 bytes, it renames the file to a timestamped name.
 * It reads files back oldest first through a FileParser. The byte sizes of successful writes and
 * deletions go to the LogSizeListener. The writer and currentFile are shared state: write opens
 * them lazily, and rotate and clearAll close and reset them.
 */
package app.device;

import app.data.ValueSuffixPair;
import app.runtime.AltitudeValidator;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class JsonLogFile<T> {

    public File currentFile;

    public PrintWriter writer;

    /**
     * Counts failed writes in a row; a successful write resets it.
     */
    public int errorCount = 0;

    public final Converter<T, String> serializer;

    public final FileParser<List<T>> reader;

    public final File directory;

    public final String fileNamePrefix;

    public final LogSizeListener sizeListener;

    public JsonLogFile(
            Converter<T, String> serializer,
            FileParser<List<T>> reader,
            File directory,
            String fileNamePrefix,
            LogSizeListener listener
    ) {
        this.serializer = serializer;
        this.reader = reader;
        this.directory = directory;
        this.fileNamePrefix = fileNamePrefix;
        this.sizeListener = listener;
    }

    public ValueSuffixPair readLatest(int maxFiles) {
        // The plain prefix matches both the current file and rotated ones, since rotated names
        // extend it.
        return readFiles(directory, fileNamePrefix, maxFiles);
    }

    public ValueSuffixPair readFiles(File dir, String prefix, int maxFiles) {

        List<T> entries = new LinkedList();
        List<File> files = new LinkedList();

        if (dir != null) {
            File[] logFiles = dir.listFiles(new PrefixFilter(prefix));
            // Ascending modification time puts the oldest file first, so a limit keeps the oldest
            // files.
            Arrays.sort(logFiles, new LastModifiedComparator(logFiles));

            // Zero means no limit; for example, maxFiles 0 with 7 matching files reads all 7.
            if (maxFiles == 0) {
                maxFiles = Integer.MAX_VALUE;
            }

            for (int i = 0; i < logFiles.length && i < maxFiles; i++) {
                File file = logFiles[i];
                files.add(file);
                entries.addAll(reader.parse(file));
            }

        }

        return new ValueSuffixPair(entries, files);
    }

    public void clearAll() {
        if (writer != null) {
            writer.close();
            writer = null;
        }

        currentFile = null;

        // Every entry in the directory is deleted, not only prefixed files, and only successful
        // deletions are reported.
        for (File file : directory.listFiles()) {
            long length = file.length();

            if (file.delete()) {
                sizeListener.onSizeRemoved(length);
            }

        }

    }

    // After repeated write errors the entry is reported as handled so it is dropped
    public boolean write(T o) {
        try {
            String json = serializer.encode(o);

            // For example, 65000 bytes plus a 600-byte line and its newline gives 65601, which
            // exceeds 65536, so rotation happens first and the line starts a new file.
            if (currentFile != null && currentFile.length() + LogSizes.byteSize(json) > 65536L) {
                rotate();
            }

            if (currentFile == null) {
                currentFile = new File(directory, fileNamePrefix);
            }

            if (writer == null) {
                writer = new PrintWriter(new FileWriter(currentFile, true));
            }

            writer.println(json);
            writer.flush();
            // PrintWriter does not throw on IO errors, so checkError is the signal that the line
            // failed.
            boolean error = writer.checkError();

            if (!error) {
                sizeListener.onSizeAdded(LogSizes.byteSize(json));
            }

            boolean success = !error;

            // Trace from zero: the first and second failures return false and raise the count to 1
            // and 2. A third failure returns true with the count left at 2, and any success resets
            // it to 0.
            if (success && errorCount > 0) {
                errorCount = 0;
            }
            else {
                if (errorCount <= 1) {

                    if (error) {
                        errorCount++;
                    }

                }
                else {
                    success = true;
                }

            }

            return success;

        } catch (Exception e) {
            // Exceptions share the same counter and cutoff as checkError failures.
            if (errorCount > 1) {
                return true;
            }

            errorCount++;
            return false;
        }

    }

    public boolean deleteFiles(List<File> files) {
        boolean success = true;

        for (File file : files) {
            long length = file.length();
            boolean isSuccess = file.delete();

            if (isSuccess) {
                sizeListener.onSizeRemoved(length);
            }

            // Every file is attempted; the result is true only if all deletions succeeded.
            success &= isSuccess;
        }

        return success;
    }

    public ValueSuffixPair readRotated(int maxFiles) {
        String prefix = AltitudeValidator.concat(fileNamePrefix, "-");
        return readFiles(directory, prefix, maxFiles);
    }

    public boolean rotate() {

        if (writer != null) {
            writer.close();
        }

        if (currentFile != null) {
            // The rotated name adds a dash, the current time in milliseconds and a .json suffix to
            // the prefix.
            String key = fileNamePrefix + "-" + System.currentTimeMillis() + ".json";
            File rotatedFile = new File(directory, key);
            boolean success = currentFile.renameTo(rotatedFile);

            // Clearing both fields makes the next write open a fresh file under the plain prefix.
            if (success) {
                currentFile = null;
                writer = null;

                // An empty rotated file is removed; its size is zero, so nothing is reported.
                if (rotatedFile.length() == 0L) {
                    rotatedFile.delete();
                }

            }

            return success;
        }

        return false;
    }

    public static final class LastModifiedComparator extends FileUtils.FileTimeComparator {

        public LastModifiedComparator(File[] logFiles) {
            super(logFiles);
        }

        @Override
        public final int compareTimestamps(Long first, Long second) {
            return first.compareTo(second);
        }
    }
}
