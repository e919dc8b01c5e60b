// Stand-in for AndroidX DocumentFile's RawDocumentFile (AAR-only library): a DocumentFile on a java.io.File.
package androidx.documentfile.provider;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

class RawDocumentFile extends DocumentFile {
    private File mFile;

    RawDocumentFile(DocumentFile parent, File file) {
        super(parent);
        mFile = file;
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null) displayName += "." + extension;
        File target = new File(mFile, displayName);
        try {
            target.createNewFile();
            return new RawDocumentFile(this, target);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        File target = new File(mFile, displayName);
        return target.isDirectory() || target.mkdir() ? new RawDocumentFile(this, target) : null;
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(mFile);
    }

    @Override
    public String getName() {
        return mFile.getName();
    }

    @Override
    public boolean isDirectory() {
        return mFile.isDirectory();
    }

    @Override
    public boolean isFile() {
        return mFile.isFile();
    }

    @Override
    public long lastModified() {
        return mFile.lastModified();
    }

    @Override
    public long length() {
        return mFile.length();
    }

    @Override
    public boolean delete() {
        deleteContents(mFile);
        return mFile.delete();
    }

    @Override
    public boolean exists() {
        return mFile.exists();
    }

    @Override
    public DocumentFile[] listFiles() {
        File[] files = mFile.listFiles();
        if (files == null) return new DocumentFile[0];
        DocumentFile[] result = new DocumentFile[files.length];
        for (int i = 0; i < files.length; i++) result[i] = new RawDocumentFile(this, files[i]);
        return result;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
