// Stand-in for Tencent's MMKV key-value store: the real library loads a native library built for
// Android, which the JVM cannot load. Each mmapID is kept in the context's SharedPreferences of
// that name; only the calls that App and the Serialize stand-in make.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
	private static Context context;
	private final SharedPreferences preferences;

	private MMKV(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static void initialize(Context context) {
		MMKV.context = context.getApplicationContext();
	}

	public static MMKV mmkvWithID(String mmapID) {
		return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
	}

	public boolean encode(String key, boolean value) {
		return preferences.edit().putBoolean(key, value).commit();
	}

	public boolean encode(String key, int value) {
		return preferences.edit().putInt(key, value).commit();
	}

	public boolean encode(String key, String value) {
		return preferences.edit().putString(key, value).commit();
	}

	public boolean decodeBool(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public int decodeInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String decodeString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
