/*
 * Wraps one SQLite table named config that stores a set of text settings per row. The constructor
 * opens the database named mydatabase at version 1 and keeps one writable handle, and every
 * insert, query, update and delete goes through that handle. The fixed-field query and update
 * always address the row whose _id is 1, while the other overloads take a caller's where clause.
 */
package com.example.servicesetapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{

	private final String TABLE_NAME = "config";
	private SQLiteDatabase db;
	
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "mydatabase", null, 1);
		// getWritableDatabase creates the database file and calls onCreate on first use, so the
		// table and the db field are ready before any other method runs.
		db=getWritableDatabase();
	}

	
	//create a table
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is text, so flags, times and ids are stored as strings.
		db.execSQL("create table "+TABLE_NAME+"(_id Integer primary key ,bootUpStart text,appName text,protectStart text,protectStartTime text,showSusWindow text,contentUseDefault text,susWindowDiyContent text,appLabel text,protectTimeId text,bootuptime text,bootuptimeId text)");
	}

	//====insert table
	public void insert(int id,String bootUpStart,String appName,String protectStart,String protectStartTime,
			String showSusWindow,String contentUseDefault,String susWindowDiyContent,
			String appLabel,String protectTimeId,String bootuptime,String bootuptimeId) {
		
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("bootUpStart", bootUpStart);
		values.put("appName", appName);
		values.put("protectStart", protectStart);
		values.put("protectStartTime", protectStartTime);
		values.put("showSusWindow", showSusWindow);
		values.put("contentUseDefault", contentUseDefault);
		values.put("susWindowDiyContent", susWindowDiyContent);
		values.put("appLabel", appLabel);
		values.put("protectTimeId", protectTimeId);
		values.put("bootuptime", bootuptime);
		values.put("bootuptimeId", bootuptimeId);
		// Inserting an _id that already exists breaks the primary key. SQLiteDatabase.insert then
		// returns -1 instead of throwing, and the existing row stays unchanged.
		db.insert(TABLE_NAME, null, values);
	}
	
	// //====insert table
	public void insert(ContentValues values) {
		db.insert(TABLE_NAME, null, values);
	}

	// //====query table
	public Cursor query() {
		// Returns at most the row with _id 1. The caller must close the cursor.
		return db.query(TABLE_NAME, null, "_id=?", new String[] { "1" }, null, null, null);
	}

	// //====update table
	public void update(int id,String bootUpStart,String appName,String protectStart,String protectStartTime,
			String showSusWindow,String contentUseDefault,String susWindowDiyContent,
			String appLabel,String protectTimeId,String bootuptime,String bootuptimeId) {
		ContentValues values = new ContentValues();
		values.put("bootUpStart", bootUpStart);
		values.put("appName", appName);
		values.put("protectStart", protectStart);
		values.put("protectStartTime", protectStartTime);
		values.put("showSusWindow", showSusWindow);
		values.put("contentUseDefault", contentUseDefault);
		values.put("susWindowDiyContent", susWindowDiyContent);
		values.put("appLabel", appLabel);
		values.put("protectTimeId", protectTimeId);
		values.put("bootuptime", bootuptime);
		values.put("bootuptimeId", bootuptimeId);
		// The where clause pins the row to _id 1, so this only takes effect once a row with that
		// id has been inserted.
		db.update(TABLE_NAME, values, "_id=?", new String[] { "1" });
	}

	// //====delete table
	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(TABLE_NAME, whereClause, whereArgs);
	}

	// //====update table
	public int update(ContentValues values, String whereClause,
			String[] whereArgs) {
		return db.update(TABLE_NAME, values, whereClause, whereArgs);
	}

	// //====query table
	public Cursor query(String selection, String[] whereArgs, String orderBy) {
		return db.query(TABLE_NAME, null, selection, whereArgs, null, null, orderBy);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
}
