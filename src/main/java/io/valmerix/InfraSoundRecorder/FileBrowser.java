/*
 * Builds a file picker rooted at the app's external files directory. The constructor records that
 * root and opens the first dialog. showDirectory lists a folder's entries sorted by name and,
 * below the root, adds a back entry for the parent. Clicks go to a DialogActionListener built with
 * this browser.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.runtime.AltitudeValidator;

public final class FileBrowser {
    public static final FileNameComparator nameComparator = new FileNameComparator();
    public final Context context;
    public final ArrayList<File> fileList = new ArrayList<>();
    public String rootPath;
    public File selectedFile;
    public Object selection;

    public FileBrowser(final Context context) {
        this.context = context;
        final File externalFilesDir = context.getExternalFilesDir(null);
        this.selectedFile = null;

        // Without an external files directory, no root is set and no dialog is shown.
        if (externalFilesDir == null) {
            return;
        }

        this.rootPath = externalFilesDir.getPath();
        showDirectory(externalFilesDir);
    }

    public final void showDirectory(final File dir) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        final String dirPath = dir.getPath();
        final String rootPath = this.rootPath;
        final boolean isAtRoot = dirPath.equals(rootPath);

        if (isAtRoot) {
            builder.setTitle("Choose a file");
        } else {
            // The title shows the path relative to the root: with root /x/files and dir
            // /x/files/logs, it reads "Path: /logs".
            builder.setTitle("Path: " + dirPath.substring(rootPath.length()));
        }

        final ArrayList<File> list = this.fileList;
        // fileList is reused between calls, so it is cleared before it is refilled.
        list.clear();

        // listFiles returns null if dir is not a readable directory; then only the back entry, if
        // any, is listed.
        final File[] dirFiles = dir.listFiles();

        if (dirFiles != null) {
            // Add all files/dirs to the list before sorting.
            Collections.addAll(list, dirFiles);
        }

        list.sort(nameComparator);

        if (!isAtRoot) {
            // Prepend the current dir's parent dir, thus creating a way to go up in the directory tree.
            list.add(0, dir.getParentFile());
        }

        // fileNames follows fileList index for index, so a dialog position refers to the same
        // entry in fileList.
        final String[] fileNames = new String[list.size()];
        int index = 0;

        for (final File file : list) {
            if (index == 0 && !isAtRoot) {
                fileNames[index] = "<back>";
            } else {
                String name = file.getName();

                if (file.isDirectory()) {
                    // Highlight subdirectories by adding a slash.
                    name = AltitudeValidator.concat(name, "/");
                }

                fileNames[index] = name;
            }

            ++index;
        }

        builder.setItems(fileNames, new DialogActionListener(3, this));
        builder.show();
    }
}
