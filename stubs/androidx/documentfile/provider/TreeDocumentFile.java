// Stand-in for AndroidX DocumentFile's TreeDocumentFile (AAR-only library): a DocumentFile on a
// document of a DocumentsProvider tree, read and changed through the ContentResolver.
package androidx.documentfile.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

class TreeDocumentFile extends DocumentFile {
    private final Context mContext;
    private final Uri mUri;

    TreeDocumentFile(DocumentFile parent, Context context, Uri uri) {
        super(parent);
        mContext = context;
        mUri = uri;
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        Uri result = create(mimeType, displayName);
        return result != null ? new TreeDocumentFile(this, mContext, result) : null;
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        Uri result = create(DocumentsContract.Document.MIME_TYPE_DIR, displayName);
        return result != null ? new TreeDocumentFile(this, mContext, result) : null;
    }

    private Uri create(String mimeType, String displayName) {
        try {
            return DocumentsContract.createDocument(mContext.getContentResolver(), mUri, mimeType, displayName);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public boolean isFile() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        return type != null && !type.isEmpty() && !DocumentsContract.Document.MIME_TYPE_DIR.equals(type);
    }

    @Override
    public long lastModified() {
        return queryLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
    }

    @Override
    public long length() {
        return queryLong(DocumentsContract.Document.COLUMN_SIZE);
    }

    @Override
    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(mContext.getContentResolver(), mUri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean exists() {
        try (Cursor c = mContext.getContentResolver().query(mUri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public DocumentFile[] listFiles() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(mUri, DocumentsContract.getDocumentId(mUri));
        ArrayList<DocumentFile> result = new ArrayList<>();
        try (Cursor c = resolver.query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                result.add(new TreeDocumentFile(this, mContext, DocumentsContract.buildDocumentUriUsingTree(mUri, c.getString(0))));
            }
        } catch (Exception e) {
            // an unreadable folder lists as empty
        }
        return result.toArray(new DocumentFile[0]);
    }

    private String queryString(String column) {
        try (Cursor c = mContext.getContentResolver().query(mUri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private long queryLong(String column) {
        try (Cursor c = mContext.getContentResolver().query(mUri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
