/*
 * Static file helpers for the log store: reading a file into one string, deleting a directory
 * tree, and overwriting a file while reporting byte counts to a LogSizeListener. It also provides
 * a comparator base that sorts files by a snapshot of their modification times.
 */
package app.device;

import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Scanner;

public final class FileUtils {

    public static String readAllLines(File file) throws FileNotFoundException {
        // The capacity hint is the file's byte length; it only sizes the buffer.
        StringBuilder output = new StringBuilder((int) file.length());
        Scanner scanner = new Scanner(new BufferedReader(new FileReader(file)));

        try {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                output.append(line);
            }

            return output.toString();
        }
        finally {
            scanner.close();
        }

    }

    public static boolean deleteRecursively(File dir, LogSizeListener listener) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean success = true;

        for (File file : files) {
            // Subdirectories are emptied and removed first, since File.delete removes only an
            // empty directory.
            if (file.isDirectory()) {
                success = deleteRecursively(file, listener);
            } else {
                // The length is read before deleting, because a deleted file reports zero, and it
                // is reported only when the delete succeeds.
                long length = file.length();
                success = file.delete();
                if (success) {
                    listener.onSizeRemoved(length);
                }
            }
        }

        if (success) {
            long length = dir.length();
            success = dir.delete();

            if (success) {
                listener.onSizeRemoved(length);
            }

        }

        return success;
    }

    public static void writeFile(File dir, String content, LogSizeListener lsl) {
        PrintWriter writer = null;

        try {
            // The old length is reported as removed before truncating. The new content's size,
            // newline included, is then reported as added.
            long length = dir.length();
            lsl.onSizeRemoved(length);
            // Opening a PrintWriter on a File truncates it, so the content replaces what was
            // there.
            writer = new PrintWriter(dir);
            writer.print("");
            writer.flush();
            writer.println(content);
            lsl.onSizeAdded(LogSizes.byteSize(content));
        }

        catch (FileNotFoundException e) {
            AppUtils.logException(e);
        }

        finally {
            if (writer != null) {
                writer.close();
            }

        }

    }

    public static abstract class FileTimeComparator implements Comparator {

        public final FileTimeMap timestamps;

        /**
         * Times are captured once, so sorting sees stable values even if files change meanwhile.
         * Compare only files passed here, since others look up null.
         */
        public FileTimeComparator(File[] files) {
            FileTimeMap lastModifiedMap = new FileTimeMap();

            for (File file : files) {
                lastModifiedMap.put(file, file.lastModified());
            }

            this.timestamps = lastModifiedMap;
        }

        public abstract int compareTimestamps(Long first, Long second);

        @Override
        public final int compare(Object a, Object b) {
            Long aTimestamp = (Long) timestamps.get((File) a);
            Long bTimestamp = (Long) timestamps.get((File) b);
            return compareTimestamps(aTimestamp, bTimestamp);
        }

    }

}
