/*
 * Takes one config row of DBHelper through insert, both query overloads, both update overloads and
 * delete. It checks the appName column after each step, and checks the row counts returned by the
 * ContentValues update and by delete.
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	/**
	 * Reads appName from the cursor's first row and then closes the cursor. Every query below is
	 * therefore checked through its first row only.
	 */
	private static String appName(Cursor c) {
		c.moveToFirst();
		String name = c.getString(c.getColumnIndex("appName"));
		c.close();
		return name;
	}

	@Test
	public void configRowGoesThroughInsertQueryUpdateDelete() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), "ignored", null, 1);

		// The third argument is the one that lands in the appName column, as the assertion after
		// the inserts shows.
		db.insert(1, "true", "com.example.first", "false", "180", "false", "true", "", "First", "4", "30", "7");
		db.insert(1, "true", "com.example.second", "false", "180", "false", "true", "", "Second", "4", "30", "7");
		assertEquals("com.example.first", appName(db.query()));

		db.update(1, "true", "com.example.updated", "false", "180", "false", "true", "", "Updated", "4", "30", "7");
		assertEquals("com.example.updated", appName(db.query("_id=?", new String[] { "1" }, null)));

		ContentValues values = new ContentValues();
		values.put("appName", "com.example.values");
		// The ContentValues overload returns the number of rows it changed, which is 1 for _id 1.
		assertEquals(1, db.update(values, "_id=?", new String[] { "1" }));
		assertEquals("com.example.values", appName(db.query()));

		// Both inserts passed 1 as their first argument, and the table is empty once _id 1 is
		// deleted, so only one row was ever stored.
		assertEquals(1, db.delete("_id=?", new String[] { "1" }));
		Cursor c = db.query();
		assertEquals(0, c.getCount());
		c.close();
	}
}
