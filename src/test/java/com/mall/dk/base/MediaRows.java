package com.mall.dk.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The device's media index for the picker tests: a "media" content provider over an in-memory
 * table, answering MediaStore's images, audio and files URIs with real SQL (the pickers' own
 * selections and orders apply), plus helpers that write real files and index them.
 */
public class MediaRows extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a fresh index as the MediaStore provider of the test's application. */
    static void install() {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** Writes a PNG of the given size and indexes it as an image. */
    static File image(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/png");
        return file;
    }

    /** Writes a small file under name and indexes it as audio of the given MIME type. */
    static File audio(File dir, String name, String mimeType) throws IOException {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        index(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, mimeType);
        return file;
    }

    private static void index(Uri table, File file, String mimeType) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    /** images, audio, video, or null for the files URI (every kind). */
    private static String kind(Uri uri) {
        String first = uri.getPathSegments().get(1);
        return first.equals("file") ? null : first;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = kind(uri);
        String where = kind == null ? "1" : "kind = '" + kind + "'";
        if (selection != null) {
            where += " AND (" + selection + ")";
        }
        return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("kind", kind(uri));
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
