/*
 * Serves image rows to tests through the ContentProvider calls. insert stores a copy of the values
 * under the next id and returns the uri with that id appended, update merges values into an
 * existing row, query reports the id, display name and file length, and delete drops the row. Each
 * row's bytes live in a cache-dir file named after the id, which openFile opens in the requested
 * mode. The row map is public so that tests can read back what was stored.
 */
package com.caltania.photoreducer.multi;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Test stand-in for the MediaStore images provider: rows in memory, each row's bytes in a file. */
public class FakeMediaStore extends ContentProvider {
    /**
     * LinkedHashMap keeps rows in insertion order, so tests that walk rows.keySet() meet them in
     * the order they were inserted.
     */
    public final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only increase, so a deleted id is not handed out again.
     */
    private long nextId = 1;
    /** Set by a test: insert then gives no row, as a provider that cannot add one does. */
    public boolean refuseInserts;

    @Override
    public boolean onCreate() {
        return true;
    }

    public File file(Uri uri) {
        File dir = new File(getContext().getCacheDir(), "fake-media");
        // mkdirs returns false when the directory already exists; its result is ignored, so each
        // call only makes sure the directory is there.
        dir.mkdirs();
        // The file name comes from the uri's last segment read as a number: id 7 maps to 7.jpg. A
        // last segment that is not a number makes parseId throw NumberFormatException.
        return new File(dir, ContentUris.parseId(uri) + ".jpg");
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (refuseInserts) {
            return null;
        }
        long id = nextId++;
        // The values are copied, so later changes to the caller's ContentValues do not reach the
        // stored row.
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The selection and its args are ignored; the row is found by the uri's id alone, and an
        // unknown id updates nothing and returns 0.
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns a mode string such as r or w into open flags for the id's file.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE});
        ContentValues row = rows.get(ContentUris.parseId(uri));
        // An unknown id yields a cursor with the three columns and no rows rather than null; the
        // projection, selection and sort order are ignored.
        if (row != null) {
            cursor.addRow(new Object[]{ContentUris.parseId(uri), row.getAsString(MediaStore.Images.Media.DISPLAY_NAME), file(uri).length()});
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        // Returns 1 when a row was removed and 0 for an unknown id; the row's file stays on disk.
        return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
