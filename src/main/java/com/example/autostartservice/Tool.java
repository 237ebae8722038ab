/*
 * Static helpers for the service: reading and merging key-value Properties files, copying a file,
 * checking whether a package is installed and checking network connectivity. The two save methods
 * share one pattern: load the existing file, add or replace keys parsed from a delimited string,
 * then rewrite the whole file.
 */
package com.example.autostartservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Tool {
	//加载配置文件
	public static String[] loadConfig(String[] labels, String path) {
		// The result always has one entry per label: a missing key gives "", and any failure
		// (missing file, bad format) makes every entry "".
		String[] values = new String[labels.length];
		try (InputStream istream = new FileInputStream(path)) {
			Properties props = new Properties();
			props.load(istream);

			for (int i = 0; i < values.length; i++) {
				values[i] = props.getProperty(labels[i], "");
			}
		}
		catch (Exception e) {
			for (int i = 0; i < values.length; i++)
				values[i] = "";
		}
		return values;
	}
	//保存配置文件
	public static void saveConfig(String data, String path) {
		// A pair needs at least a key, a separator and a value, so "a!b" is the shortest input
		// accepted.
		if (data.length() < 3)
			return;

		// Input is '%'-separated pairs, each written key!value; "a!1%b!2" stores a=1 and b=2.
		String[] array = data.split("\\%");
		if (array.length < 1)
			return;

		// Existing entries are loaded first so keys absent from data survive the rewrite; a
		// missing file just leaves props empty.
		Properties props = new Properties();
		try {
			InputStream istream = new FileInputStream(path);
			try {
				props.load(istream);
			}
			catch (Exception e) {
				istream.close();
			}
			istream.close();
		}
		catch (Exception e) {

		}

		OutputStream ostream;
		try {
			// Opening the stream truncates the file, so it happens only after the old contents
			// have been read into props.
			ostream = new FileOutputStream(path);
		}
		catch (Exception e) {
			return;
		}
		for (int i = 0; i < array.length; i++) {
			String[] label = array[i].split("\\!");
			// A pair without exactly one '!', such as "a" or "a!b!c", is skipped; keys and values
			// are trimmed.
			if (label.length == 2)
				props.setProperty(label[0].trim(), label[1].trim());
		}
		try {
			props.store(ostream, "");
		}
		catch (IOException e) {
		}
		try {
			ostream.close();
		}
		catch (IOException e) {
		}
	}
	
	//复制文件
	public static void copyFile(String targetPath, String sourcePath, boolean replace)
	{
		// An existing target is kept unless replace is true; otherwise missing parent directories
		// are created first.
		File target = new File(targetPath);
		if (target.exists()) {
			if(replace == false)
				return;
			target.delete();
		} else if (!target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}
		try (FileInputStream bis = new FileInputStream(sourcePath);
				FileOutputStream bos = new FileOutputStream(targetPath)) {
			int length = 4096;
			byte[] buf = new byte[length];
			// read returns -1 only at end of stream, so the loop copies until the source is
			// exhausted.
			while ((length = bis.read(buf, 0, buf.length)) >= 0) {
				bos.write(buf, 0, length);
			}
		} catch (Exception e) {
			// No partial target is left behind.
			target.delete();
		}
	}
	
	//检查APK是否存在
	public static boolean checkApkExist(Context context, String packageName) {
		// Null or empty names return false without querying the package manager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// An unknown package makes getApplicationInfo throw, which becomes false.
			context.getPackageManager().getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	//检查网络
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reports CONNECTED; a null manager or null list gives
		// false.
		ConnectivityManager cm = (ConnectivityManager) context
        		.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
	}
	
	//保存更新数据
	public static void saveDownConfig(String data, String path) {
		if (data.length() < 3)
			return;

		Properties props = new Properties();
		try {
			InputStream istream = new FileInputStream(path);
			try {
				props.load(istream);
			}
			catch (Exception e) {
				istream.close();
			}
			istream.close();
		}
		catch (Exception e) {
		}

		OutputStream ostream;
		try {
			ostream = new FileOutputStream(path);
		}
		catch (Exception e) {
			return;
		}
		// Unlike saveConfig, data holds a single pair separated by '~'; "ver~3" stores ver=3.
		String[] label = data.split("\\~");
		if (label.length == 2)
			props.setProperty(label[0].trim(), label[1].trim());
		try {
			props.store(ostream, "");
		}
		catch (IOException e) {
		}
		try {
			ostream.close();
		}
		catch (IOException e) {
		}
	}
}
