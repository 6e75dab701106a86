/*
 * Media-store provider for tests, registered under MediaStore's authority, that hands every call
 * to Robolectric's FakeMediaProvider. It changes only insert and update. insert gives a new row a
 * name that no other row in its folder has, and update records a file's size when it is published.
 * install() must run before the app resolves any media uri; the attachment tests call it before
 * each test.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.FileNotFoundException;

/**
 * The phone's media store: Robolectric's, plus the rule of the real one that the app meets when it
 * saves several images under one title: a new file takes a name no other file in its folder has
 * ("Title.jpg", then "Title (1).jpg"), and a published file gets its size.
 */
public final class DeviceMediaStore extends ContentProvider {

    /**
     * The wrapped provider; it is created with this instance and attached to this provider's
     * context in onCreate.
     */
    private final ContentProvider store = new FakeMediaProvider();

    public static void install() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        store.attachInfo(getContext(), null);
        return true;
    }

    @Override
    public Uri insert(Uri collection, ContentValues values) {
        // Inserts first, then reads back the name and folder the fake stored, so the uniqueness
        // check compares with what is actually in the store.
        Uri row = store.insert(collection, values);
        String name;
        String folder;
        try (Cursor c = store.query(row, new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            c.moveToFirst();
            name = c.getString(0);
            folder = c.getString(1);
        }
        int dot = name.lastIndexOf('.');
        String unique = name;
        // Each candidate is built from the original name, not the previous one. If "Title.jpg" and
        // "Title (1).jpg" exist, n runs to 2 and gives "Title (2).jpg"; a name without a dot gets
        // the suffix at its end, e.g. "notes (1)".
        for (int n = 1; taken(collection, unique, folder, row); n++) {
            unique = (dot < 0 ? name : name.substring(0, dot)) + " (" + n + ")" + (dot < 0 ? "" : name.substring(dot));
        }
        // The rename goes straight to the wrapped store, bypassing this class's update, and only
        // when the name changed.
        if (!unique.equals(name)) {
            ContentValues rename = new ContentValues();
            rename.put(MediaStore.MediaColumns.DISPLAY_NAME, unique);
            store.update(row, rename, null, null);
        }
        return row;
    }

    /**
     * Excludes the row's own _ID; otherwise the new row would always collide with its own name and
     * never keep it.
     */
    private boolean taken(Uri collection, String name, String folder, Uri row) {
        try (Cursor c = store.query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns._ID + "<>?",
                new String[]{name, folder, row.getLastPathSegment()}, null)) {
            return c.getCount() > 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return store.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return store.delete(uri, selection, selectionArgs);
    }

    /** Publishing a written file (IS_PENDING back to 0), like the real store, records its size. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Integer pending = values.getAsInteger(MediaStore.MediaColumns.IS_PENDING);
        // getAsInteger gives null when IS_PENDING is absent, so ordinary updates pass through
        // unchanged.
        if (pending != null && pending == 0) {
            try (Cursor c = store.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                // The size is taken from the file at the row's DATA path; with no matching row the
                // values stay as given.
                if (c.moveToFirst()) values.put(MediaStore.MediaColumns.SIZE, new java.io.File(c.getString(0)).length());
            }
        }
        return store.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return store.openFile(uri, mode);
    }
}
