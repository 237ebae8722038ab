/*
 * Drives MyProvider's config table through the test application's ContentResolver.
 * MainActivity.getData reads the row as an array of eleven strings, with appName at index 1. The
 * tests check the default row on the first query, then insert, select, update and delete. They
 * also check that a change is still there when a second provider instance starts.
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.example.autostartservice.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {

	/**
	 * This is the URI of the config table. Its authority matches the one passed to
	 * setupContentProvider further down.
	 */
	private static final Uri CONFIG = Uri.parse("content://com.example.servicesetapp.MyProvider/config");
	private static final String[] ROW_1 = { "1" };

	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	private static ContentValues appName(String name) {
		ContentValues values = new ContentValues();
		values.put("appName", name);
		return values;
	}

	@Test
	public void firstQueryGivesTheDefaultRow() {
		// These are the eleven default values a fresh provider returns, in getData's order.
		assertEquals(Arrays.asList("false", "", "false", "180", "false", "true", "", "30", "", "4", "7"),
				Arrays.asList(MainActivity.getData(cr, CONFIG)));
	}

	@Test
	public void resolverQueriesInsertsUpdatesAndDeletes() {
		ContentValues second = appName("com.example.second");
		// An explicit _id of 2 keeps the inserted row apart from default row 1, so the select and
		// delete below can target it alone.
		second.put("_id", 2);
		cr.insert(CONFIG, second);
		Cursor c = cr.query(CONFIG, null, "_id=?", new String[] { "2" }, null);
		assertEquals(1, c.getCount());
		c.close();

		assertEquals(1, cr.update(CONFIG, appName("com.example.target"), "_id=?", ROW_1));
		assertEquals("com.example.target", MainActivity.getData(cr, CONFIG)[1]);

		assertEquals(1, cr.delete(CONFIG, "_id=?", new String[] { "2" }));
		c = cr.query(CONFIG, null, null, null, null);
		// One row is left after row 2 is deleted, which shows the default row 1 existed alongside
		// the inserted one.
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void aChangedRowSurvivesTheProvidersNextStart() {
		cr.update(CONFIG, appName("com.example.target"), "_id=?", ROW_1);

		// Starts a separate provider instance. Reading the changed appName through it shows the
		// update was stored beyond the first instance.
		MyProvider next = Robolectric.setupContentProvider(MyProvider.class, "com.example.servicesetapp.MyProvider");

		Cursor c = next.query(CONFIG, null, "_id=?", ROW_1, null);
		assertTrue(c.moveToFirst());
		assertEquals("com.example.target", c.getString(c.getColumnIndex("appName")));
		c.close();
	}
}
