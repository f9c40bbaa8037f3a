/*
 * Stand-in for Android's media provider, which is part of the device and which Robolectric does
 * not have: the "media" authority's images, kept as rows of an SQLite table. Insert derives the
 * bucket from the folder of _data, as Android does; query answers projection, selection, selection
 * args and sort order over the table or over one item Uri. As on Android, a file Uri that the app
 * hands the camera is scanned (call "scan_file") and the camera writes through the content Uri
 * that comes back (openFile). The start and the tests register it with
 * Robolectric.setupContentProvider; the app's manifest does not declare it.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// In memory and empty at start, unlike the device's media store, which keeps its rows.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
				+ " _data TEXT, datetaken INTEGER, mime_type TEXT, bucket_id INTEGER,"
				+ " bucket_display_name TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// An item Uri (…/images/media/<id>) answers that row alone.
		if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
			selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
					new String[] { uri.getLastPathSegment() });
		}
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		File folder = new File(values.getAsString(MediaStore.MediaColumns.DATA)).getParentFile();
		values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folder.getName());
		values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
				folder.getAbsolutePath().toLowerCase().hashCode());
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	/**
	 * MediaStore.scanFile, with the file's path as arg: the file gets a row, and its Uri comes back.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM,
				insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Opens the row's _data file.
		return openFileHelper(uri, mode);
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the app deletes no media");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the app updates no media");
	}
}
