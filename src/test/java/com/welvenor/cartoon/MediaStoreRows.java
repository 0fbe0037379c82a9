/*
 * A fake content provider for Robolectric tests. Rows added through add are kept in a list, and
 * every query returns all of them in insertion order, projected onto the requested columns.
 * Selection, arguments and sort order are ignored and the write methods change nothing, so tests
 * decide what a screen sees only through add.
 */
package com.welvenor.cartoon;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The media store the screens query: every query gets every row, in the columns it asks for. */
public class MediaStoreRows extends ContentProvider {
	/**
	 * Each row maps a MediaStore column name to its value, and list order becomes the cursor's row
	 * order.
	 */
	private final List<Map<String, Object>> rows = new ArrayList<>();

	public void add(String path, int orientation) {
		Map<String, Object> row = new HashMap<>();
		row.put(MediaStore.Images.Media.DATA, path);
		row.put(MediaStore.Images.Media.ORIENTATION, orientation);
		// Ids start at 1 and count the adds: the first row gets _ID 1, the second 2.
		row.put(MediaStore.Images.Media._ID, rows.size() + 1);
		rows.add(row);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Map<String, Object> row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// A requested column the row lacks comes back as null, because Map.get returns
				// null for a missing key; a null projection would throw here and in the
				// MatrixCursor constructor.
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
