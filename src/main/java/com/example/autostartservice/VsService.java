/*
 * Background service that keeps one configured app launched and can reboot the device on a timer.
 * onCreate reads a config row from a content provider into sync, then either posts a delayed
 * message 2 for the boot launch or starts a ServiceWorker thread directly. The handler launches
 * the app for message 2, reboots for message 3, and then starts a ServiceWorker. onStartCommand
 * reloads the config and reschedules message 3. ServiceWorker polls once a second, using static
 * Constant flags shared with other components, and relaunches the app when it is not running or
 * not in front.
 */
package com.example.autostartservice;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.servicesetapp.AppConfig;
import com.example.servicesetapp.KUtils;
import com.example.servicesetapp.LogUtils;
import com.zcapi;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VsService extends Service {
	/**
	 * Overwritten from sync[1] by both the handler and the worker.
	 */
	public static String PACKAGE_NAME ;
	public static final String SEND_OK_MESSAGE = "setoff";
	protected static final String TAG = "VsService";
	/**
	 * Number of worker passes, each about one second, between protection checks; replaced from
	 * sync[3].
	 */
	public static int ListenerTime = 180; // 多久监测一次软件运行状态

	Intent vsplayerintent;// 指向关联的apk
	ComponentName vsplayercomponetName;// 指向关联的apk
	Intent jumpintent;// 指向其他app
	ComponentName jumpComponentName;// 指向其他app

	public static final boolean bEnable_JumpApp = false;// 不使用跳转其他应用

	/**
	 * The worker loop runs while this is true; onDestroy clears it.
	 */
	public static boolean isrun = true;
	public static int count;
	/**
	 * Pass counter for the protection check; reset by Constant.isreset or a listener-time change.
	 */
	public static int total;

	static int gpio_number;
	static int error;
	int gpio_status = 0;

	/**
	 * Config row from MainActivity.getData; index 0 is the boot-start flag, 1 the package, 2 the
	 * protect flag, 3 the listener time and 7 the boot delay in seconds.
	 */
	private String[] sync;
	private Uri uri;
	private ContentResolver cr;
	private boolean bootUpStart;
	private boolean protectStart;
	private long bootupTime;

	/**
	 * Receives this service in onCreate; its reboot() is called for message 3.
	 */
	private zcapi api = new zcapi();
	private Handler handler;//软件定时启动

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		api.getContext(this);
		Log.i(TAG, "onCreate");

		// 	表连接
		cr = this.getContentResolver();
		// 	表uri
		String AUTHORITY = "com.example.servicesetapp.MyProvider/config";
		uri = Uri.parse("content://" + AUTHORITY);

		// 读取配置
		sync = MainActivity.getData(cr, uri);

		// A sync[7] of "30" becomes a 30000 ms boot delay.
		bootUpStart = sync[0].equals("true");
		protectStart = sync[2].equals("true");
		bootupTime = Integer.parseInt(sync[7]) * 1000;
		//读取本地设置的APP时间
		readListenerTime();

		isrun = true;

		// Created without a Looper, so it uses the looper of onCreate's thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 2 launches the app only when boot start is on, Constant.receiveBootUp is
				// set and the package has a launch intent.
				if (msg.what == 2) {
					Log.d(TAG, "handleMessage: get 2 ");
					PACKAGE_NAME = sync[1];
					if (PACKAGE_NAME != null && !"".equals(PACKAGE_NAME)) {
						// 获取启动应用的intent
						vsplayerintent = getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
						Log.d(TAG, "start: " + PACKAGE_NAME + bootUpStart + Constant.receiveBootUp);
						// A package without a launch intent (not installed) is not launched.
						if (bootUpStart && Constant.receiveBootUp && vsplayerintent != null) {
							startActivity(vsplayerintent);
						}
					}
				}

				if (msg.what == 3) {

					LogUtils.appLog2File("\u91cd\u542f");

					api.reboot();
				}

				// Every handled message then starts a worker, so on the boot path monitoring
				// begins only after the delay.
				Thread thread = new Thread(new ServiceWorker());
				thread.start();
			}
		};

		if (bootUpStart && Constant.receiveBootUp) {
			// 开机启动延时后交给handler处理
			handler.sendEmptyMessageDelayed(2, bootupTime);
		} else {
			Thread thread = new Thread(new ServiceWorker());
			thread.start();
		}

	}

	public void readListenerTime() {
		// An empty sync[3] keeps the current ListenerTime.
		String time = MainActivity.getData(cr, uri)[3];
		if (!time.equals("")) {
			ListenerTime = Integer.parseInt(time);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand " + AppConfig.INSTANCE.isReboot() + " time " + AppConfig.INSTANCE.getRebootTime() + " type " + AppConfig.INSTANCE.getRebootType());

		//读取本地设置的APP时间
		readListenerTime();

		sync = MainActivity.getData(cr, uri);

		// Dropping any pending reboot first means repeated start commands leave at most one
		// scheduled.
		handler.removeMessages(3);

		//启动定时重启; an empty reboot time schedules no reboot.
		if (AppConfig.INSTANCE.isReboot() && !AppConfig.INSTANCE.getRebootTime().equals("")) {
			String rebootTime = AppConfig.INSTANCE.getRebootTime();
			int rebootType = AppConfig.INSTANCE.getRebootType();
			int intRebootTime = Integer.parseInt(rebootTime);
			// KUtils combines the count and type into a delay, which sendEmptyMessageDelayed
			// treats as milliseconds.
			long delayTime = KUtils.INSTANCE.getMillis(intRebootTime, rebootType);
			handler.sendEmptyMessageDelayed(3, delayTime);
			String text = KUtils.INSTANCE.getExplain(intRebootTime, rebootType);
			LogUtils.appLog2File(text);
		}

		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}


	// 检测的运行的activity是不是需要启动的
	private boolean isTopActivity(String packageName) {
		try {
			ActivityManager activityManager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
			// Only the most recent task is examined; any exception, or no task, yields false.
			List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
			if (tasksInfo.size() > 0) {
				return tasksInfo.get(0).topActivity.getPackageName().equals(packageName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		isrun = false;
		Log.i(TAG, "onDestroy");
		handler.removeMessages(2);
		Toast.makeText(this, "\u540e\u53f0\u670d\u52a1\u5df2\u9000\u51fa", Toast.LENGTH_LONG).show();
		super.onDestroy();
	}

	class ServiceWorker implements Runnable {

		@Override
		public void run() {

			while (isrun) {
				// Flags are re-read from sync every pass, so a config reloaded by onStartCommand
				// takes effect on the next pass.
				bootUpStart = sync[0].equals("true");
				protectStart = sync[2].equals("true");
				PACKAGE_NAME = sync[1];
				Log.d(TAG, "run: " + PACKAGE_NAME);

				if (PACKAGE_NAME != null && !"".equals(PACKAGE_NAME)) {
					vsplayerintent = getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
					Log.d(TAG, "isRuning: " + isRunning(VsService.this, PACKAGE_NAME));

					//启动方式
					if (!isRunning(VsService.this, PACKAGE_NAME)) {
						// 开机完成后启动
						if (bootUpStart) {
							// Waits while the package has no launch intent (not installed).
							if (Constant.receiveBootUp && vsplayerintent != null) {
								// Clearing receiveBootUp before launching limits the boot launch
								// to one attempt.
								Constant.receiveBootUp = false;
								startActivity(vsplayerintent);
								Log.i(TAG, "startActivity :" + PACKAGE_NAME);
							}
						}
					} else {
						// A running app that is not in front is relaunched here only when
						// Constant.isNormal is false.
						if (!isTopActivity(PACKAGE_NAME)) {
							try {
								// 开机完成后启动
								if (!Constant.isNormal) { // isNormal 正常监测方式
									if (bootUpStart) {
										if (Constant.receiveBootUp) {
											Constant.receiveBootUp = false;
											Log.i(TAG, "startActivity isNormal :" + PACKAGE_NAME);
											startActivity(vsplayerintent);
										}
									}
								}
							} catch (Exception e) {
								//android.content.ActivityNotFoundException
							}
						}
					}

				} else {
					// An empty package name ends the loop and this thread.
					break;
				}

				int exeResult = CheckWifi.rebootCount;

				//				定时防护开关
				if (Constant.isNeedTime) {
					if (Constant.isreset){
						total = 0;
						Constant.isreset = false;
					}

					// 监测时间改变后 立刻重置监测时间
					if (Constant.isSetListenerTime) {
						readListenerTime();
						total = 0;
						Constant.isSetListenerTime = false;
					}

					// With ListenerTime 180, total climbs from 1 to 180, the check runs and total
					// resets, so it fires every 180 passes; total != 0 skips the first pass.
					if (total % ListenerTime == 0 && total != 0) {
						// 每ListenerTime次循环检测一次
						total = 0;
						// With protectStart set, the app is relaunched when it is absent or not in
						// front; launch exceptions are swallowed.
						if (!isRunning(VsService.this, PACKAGE_NAME)) {
							try {
								if (protectStart) {
									startActivity(vsplayerintent);
								}
							} catch (Exception e) {
								//android.content.ActivityNotFoundException
							}
						} else if (!isTopActivity(PACKAGE_NAME)) {
							try {
								if (protectStart) {
									startActivity(vsplayerintent);
								}

							} catch (Exception e) {
								//android.content.ActivityNotFoundException
							}
						}
					}

					++total;
				}

				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
		}
	}


	////////////////////////////////////
	public static boolean isRunning(Context mContext, String packageName) {
		// Matches process names against the package name; any exception, including a null process
		// list, gives false.
		boolean isAppRunning = false;
		try {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.processName.equals(packageName)) {
					isAppRunning = true;
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return isAppRunning;
	}

	//启动 startActivity
	private void openApp(String packageName) {
		// Starts the first launcher activity found for the package; an unknown package or one
		// without a launcher activity does nothing.
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {}
		if (pi == null)
			return;

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);

		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String packName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			ComponentName cn = new ComponentName(packName, className);

			intent.setComponent(cn);
			startActivity(intent);
		}
	}


///////////////////////////////////////////////////////////////////////////////////////

	public void initConfig() {
		// Tries /mnt/sata, then /mnt/extsd, creating config.ini in each; if neither file exists
		// afterwards, external storage is used.
		try {
			// 依次查找可用的config.ini目录
			Thread.sleep(1000);

			Constant.sdcardDir =  "/mnt/sata";
			initConfigFile();
			if (!(new File(Constant.config)).exists()) {
				Constant.sdcardDir =  "/mnt/extsd";
				initConfigFile();
				if (!(new File(Constant.config)).exists()) {
					Constant.sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
				}
			}

		}
		catch (Exception e) {

		}

		// Recomputed here so Constant.config always matches the final sdcardDir, even after an
		// exception.
		Constant.config = Constant.sdcardDir + "/config.ini";
	}
	private void initConfigFile() {
		// Creation failures are ignored; initConfig decides by checking whether the file exists.
		Constant.config = Constant.sdcardDir + "/config.ini";
		if (!(new File(Constant.config)).exists()) {
			try
			{
				(new File(Constant.config)).createNewFile();
			}
			catch (Exception e) {

			}
		}
	}
/////////////////////////////////////////////////////////////////////////////////////////////////

	//启动 startActivity
	public static void openApp(Context ctx, PackageManager packageManager, String packageName)
	{
		// 列举该应用的主Activity
		PackageInfo pi = null;
		try {
			pi = packageManager.getPackageInfo(packageName, 0);
		} catch (Exception e) {}
		if (pi == null)
			return;

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String packName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			// 创建启动intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// 生成ComponentName对象，传入包名，类名
			ComponentName cn = new ComponentName(packName, className);
			intent.setComponent(cn);
			ctx.startActivity(intent);
		}
	}

	public static void kill2(String packageName) {

		// Needs a live MainActivity instance for its context.
		ActivityManager myManager = (ActivityManager) MainActivity.getInstance().getSystemService(
				Context.ACTIVITY_SERVICE);
		myManager.killBackgroundProcesses(packageName);
	}


	/**
	 * Opens a su shell if none is open, sends a force-stop command and closes the shell's input.
	 */
	public static void kill(String pkgName) {
		initProcess();
		killProcess(pkgName);
		close();
	}

	/**
	 * Shared su shell; null means no shell is open.
	 */
	private static Process process;

	private static void initProcess() {
		if (process == null)
		{
			try {
				// If su cannot be started, process stays null and killProcess does nothing.
				process = Runtime.getRuntime().exec("su");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	private static void killProcess(String pkgName) {
		// No shell when starting su failed.
		if (process == null)
			return;
		OutputStream outputStream = process.getOutputStream();
		// The trailing newline makes the shell run the command.
		String cmd ="am force-stop "+ pkgName+" \n";
		try {
			outputStream.write(cmd.getBytes());
			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	private static void close() {
		if (process != null)
		{
			try {
				// Clearing process lets the next kill open a new shell; if close throws, the old
				// one is kept.
				process.getOutputStream().close();
				process = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Collects which of two fixed packages are installed and broadcasts the list under "packname";
	 * the broadcast is sent even when the list is empty.
	 */
	private void uninstallOthers() {
		ArrayList<String> packnames = new ArrayList<String>();
		if (Tool.checkApkExist(this, "com.gruio.wifiserver")) {
			packnames.add("com.gruio.wifiserver");
		}
		if (Tool.checkApkExist(this, "com.gruio.pushapp")) {
			packnames.add("com.gruio.pushapp");
		}
		Intent intent = new Intent("com.merrei.uninstall");
		intent.putStringArrayListExtra("packname", packnames);
		this.sendBroadcast(intent);
	}

}
