// Stand-in for AndroidX DocumentFile (AAR-only library): one view of a file or folder, either a
// java.io.File (fromFile) or a document of a DocumentsProvider tree (fromTreeUri), with the same
// listing, lookup, create, delete and attribute calls for both.
package androidx.documentfile.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.List;

public abstract class DocumentFile {
    private final DocumentFile mParent;

    DocumentFile(DocumentFile parent) {
        mParent = parent;
    }

    public static DocumentFile fromFile(File file) {
        return new RawDocumentFile(null, file);
    }

    /** The document that the tree URI names: its own document id if it carries one, else the tree's root. */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        List<String> segments = treeUri.getPathSegments();
        String documentId = segments.size() >= 4 && "document".equals(segments.get(2))
                ? DocumentsContract.getDocumentId(treeUri) : DocumentsContract.getTreeDocumentId(treeUri);
        return new TreeDocumentFile(null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    public abstract DocumentFile createFile(String mimeType, String displayName);

    public abstract DocumentFile createDirectory(String displayName);

    public abstract Uri getUri();

    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract boolean isFile();

    public abstract long lastModified();

    public abstract long length();

    public abstract boolean delete();

    public abstract boolean exists();

    public abstract DocumentFile[] listFiles();

    public DocumentFile findFile(String displayName) {
        for (DocumentFile doc : listFiles()) {
            if (displayName.equals(doc.getName())) return doc;
        }
        return null;
    }
}
