package com.example.autostartservice;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class MainActivity extends Activity {

	/**
	 * Columns of the config row in the slot order that getDate returns; VsService reads slots 0
	 * (boot launch), 1 (target package), 2 (protection), 3 (check interval) and 7 (boot delay).
	 */
	private static final String[] COLUMNS = { "bootUpStart", "appName", "protectStart",
			"protectStartTime", "showSusWindow", "contentUseDefault", "susWindowDiyContent",
			"bootuptime", "appLabel", "protectTimeId", "bootuptimeId" };

	private static MainActivity instance;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	// 读取配置表中 _id 为 1 的一行
	public static String[] getDate(ContentResolver cr, Uri uri) {
		String[] date = new String[COLUMNS.length];
		Cursor c = cr.query(uri, null, "_id=?", new String[] { "1" }, null);
		if (c.moveToFirst()) {
			for (int i = 0; i < COLUMNS.length; i++) {
				date[i] = c.getString(c.getColumnIndex(COLUMNS[i]));
			}
		}
		c.close();
		return date;
	}
}
