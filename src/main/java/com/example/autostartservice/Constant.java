package com.example.autostartservice;

import android.os.Environment;

/**
 * Flags and paths shared by the service, the settings screen and the log.
 */
public class Constant {
	// 收到开机广播
	public static boolean receiveBootUp = false;
	// 正常监测方式
	public static boolean isNormal = true;
	// 定时防护开关
	public static boolean isNeedTime = true;
	// 重置监测计数
	public static boolean isreset = false;
	// 监测时间已改变
	public static boolean isSetListenerTime = false;

	public static String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String config = sdcardDir + "/config.ini";
	public static String logconfig = sdcardDir + "/log.txt";
}
