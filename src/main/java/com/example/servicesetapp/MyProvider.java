/*
 * Exposes DBHelper's config table through a ContentProvider. Each operation ignores the Uri and
 * passes selection, values and sort order straight to DBHelper. onCreate seeds row 1 with default
 * values on every provider start.
 */
package com.example.servicesetapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves DBHelper's config table as content://com.example.servicesetapp.MyProvider/config.
 */
public class MyProvider extends ContentProvider {

	private DBHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DBHelper(getContext(), "mydatabase", null, 1);
		// 默认配置；已有的第 1 行保持不变
		dbHelper.insert(1, "false", "", "false", "180", "false", "true", "", "", "4", "30", "7");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The projection is dropped, so callers get whatever columns DBHelper returns; getData
		// finds its columns by name.
		return dbHelper.query(selection, selectionArgs, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		dbHelper.insert(values);
		// Returns the Uri it was given rather than one naming the inserted row.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return dbHelper.delete(selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return dbHelper.update(values, selection, selectionArgs);
	}
}
