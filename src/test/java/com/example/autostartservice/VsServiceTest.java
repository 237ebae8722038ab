/*
 * Runs VsService under Robolectric with the config provider row, AppConfig reboot settings and
 * shadowed system services. Delays scheduled on the main looper are advanced with idleFor. Work
 * done by the service's worker thread is waited for in real time with startedActivityWithin. Each
 * test leaves the controller in service so that the After method can destroy it.
 */
package com.example.autostartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;

import com.example.servicesetapp.AppConfig;
import com.example.servicesetapp.InstalledApps;
import com.example.servicesetapp.KUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VsServiceTest {

	private static final String TARGET = "com.example.target";
	private static final ComponentName TARGET_ACTIVITY = new ComponentName(TARGET, TARGET + ".Main");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private ServiceController<VsService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The boot flag is static, so it is cleared before every test. The log is moved to a fresh
		// temporary file that log() can read back.
		Constant.receiveBootUp = false;
		Constant.logconfig = new File(folder.getRoot(), "log.txt").getPath();
	}

	@After
	public void stopTheWorker() throws InterruptedException {
		if (service != null) {
			service.destroy();
			// The worker sleeps a second between passes; let it see isrun cleared and end.
			Thread.sleep(1100);
		}
	}

	private void installTarget() {
		// Registers the package and a MAIN/LAUNCHER activity for it. Without a launcher entry,
		// openApp starts nothing, as openAppWithoutALauncherActivityStartsNothing shows.
		InstalledApps.install(TARGET, null, 0);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(TARGET_ACTIVITY);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(TARGET_ACTIVITY, launcher);
	}

	private void setConfig(String... keysAndValues) {
		ContentValues values = new ContentValues();
		// Arguments are read as key, value pairs, so an odd count throws on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			values.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		app.getContentResolver().update(Uri.parse("content://com.example.servicesetapp.MyProvider/config"),
				values, "_id=?", new String[] { "1" });
	}

	private void startService(Intent intent) {
		// Runs onCreate and one start command with startId 1. Later tests send further start
		// commands with higher ids.
		service = Robolectric.buildService(VsService.class, intent).create().startCommand(0, 1);
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to BootReceiver before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Constant.receiveBootUp);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(VsService.class.getName(), started.getComponent().getClassName());
		// The intent the receiver started is fed to the service, so it handles a start with
		// receiveBootUp already true.
		startService(started);
	}

	/** Waits up to the given time for the worker thread to start an activity. */
	private Intent startedActivityWithin(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent started;
		// Polls every 100 ms because the worker thread starts activities outside the main looper,
		// where idleFor does not reach.
		while ((started = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		return started;
	}

	private int timesRebooted() {
		return shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).getTimesRebooted();
	}

	private String log() throws Exception {
		return new String(Files.readAllBytes(new File(Constant.logconfig).toPath()));
	}

	@Test
	public void bootLaunchesTheTargetAfterTheDelay() {
		installTarget();
		setConfig("bootUpStart", "true", "appName", TARGET, "bootuptime", "5");

		boot();
		// bootuptime "5" means five seconds: after 4 s nothing has started, and one more second
		// launches the target.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(app).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(TARGET_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void bootWithBootStartOffLaunchesNothing() throws Exception {
		installTarget();
		setConfig("bootUpStart", "false", "appName", TARGET, "bootuptime", "1");

		boot();
		// The looper is idled past the 1 s delay and the worker gets 1.5 s more, so an activity
		// would have appeared by then if boot start were on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(startedActivityWithin(1500));
	}

	@Test
	public void bootWithAMissingTargetKeepsWatchingForIt() throws Exception {
		setConfig("bootUpStart", "true", "appName", TARGET, "bootuptime", "1");

		boot();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(startedActivityWithin(1500));

		// The target appears only after boot, so a launch within 3 s shows the service keeps
		// checking for it.
		installTarget();
		Intent started = startedActivityWithin(3000);
		assertNotNull(started);
		assertEquals(TARGET_ACTIVITY, started.getComponent());
	}

	@Test
	public void protectionRelaunchesTheTargetWhenItIsNotRunning() throws Exception {
		installTarget();
		// With no running process shadowed for the target, the 1 s protection check finds it
		// stopped and relaunches it.
		setConfig("appName", TARGET, "protectStart", "true", "protectStartTime", "1");

		startService(new Intent(app, VsService.class));

		Intent started = startedActivityWithin(4000);
		assertNotNull(started);
		assertEquals(TARGET_ACTIVITY, started.getComponent());
	}

	@Test
	public void protectionOffLeavesTheTargetAlone() throws Exception {
		installTarget();
		setConfig("appName", TARGET, "protectStart", "false", "protectStartTime", "1");

		startService(new Intent(app, VsService.class));

		assertNull(startedActivityWithin(2500));
	}

	@Test
	public void scheduledRebootLogsAndRebootsAfterTheDelay() throws Exception {
		AppConfig.INSTANCE.setReboot(true);
		AppConfig.INSTANCE.setRebootTime("2");
		// Type 1 means minutes, so a time of "2" gives 120 s: nothing happens at 119 s, and the
		// reboot comes at 120 s.
		AppConfig.INSTANCE.setRebootType(1);

		startService(new Intent(app, VsService.class));
		String explain = KUtils.INSTANCE.getExplain(2, 1);
		assertTrue(log().contains(explain));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertEquals(0, timesRebooted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, timesRebooted());
		String log = log();
		int rebootEntry = log.indexOf("\u91cd\u542f" + System.lineSeparator());
		// The reboot entry is written last yet must sit before the explanation logged at start, so
		// the log keeps its newest entries first.
		assertTrue(rebootEntry >= 0 && rebootEntry < log.indexOf(explain));
	}

	@Test
	public void noRebootIsScheduledWhenItIsOffOrHasNoTime() {
		AppConfig.INSTANCE.setReboot(false);

		startService(new Intent(app, VsService.class));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
		assertEquals(0, timesRebooted());

		AppConfig.INSTANCE.setReboot(true);
		AppConfig.INSTANCE.setRebootTime("");
		// A second start command makes the service read the changed settings; an empty time must
		// schedule nothing.
		service.startCommand(0, 2);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
		assertEquals(0, timesRebooted());
	}

	@Test
	public void aSecondStartCommandReschedulesTheReboot() {
		AppConfig.INSTANCE.setReboot(true);
		AppConfig.INSTANCE.setRebootTime("2");
		AppConfig.INSTANCE.setRebootType(1);

		startService(new Intent(app, VsService.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// A restart at t=60 s moves the reboot to t=180 s. The first timer, due at t=120 s, falls
		// inside the next 119 s, so zero reboots there shows it was cancelled. The following three
		// minutes then bring exactly one reboot.
		service.startCommand(0, 2);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertEquals(0, timesRebooted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals(1, timesRebooted());
	}

	@Test
	public void onDestroyEndsTheWorkerAndSaysSo() {
		startService(new Intent(app, VsService.class));
		assertTrue(VsService.isrun);

		service.destroy();
		// Cleared so the After method does not destroy the service a second time.
		service = null;

		assertFalse(VsService.isrun);
		assertEquals("\u540e\u53f0\u670d\u52a1\u5df2\u9000\u51fa", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void isRunningLooksForAProcessNamedAfterThePackage() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = TARGET;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));

		// Matching is on the process name against the package name.
		assertTrue(VsService.isRunning(app, TARGET));
		assertFalse(VsService.isRunning(app, "com.example.other"));
	}

	@Test
	public void openAppStartsTheLauncherActivity() {
		installTarget();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		VsService.openApp(activity, app.getPackageManager(), TARGET);

		assertEquals(TARGET_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void openAppWithoutALauncherActivityStartsNothing() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InstalledApps.install("com.example.nolauncher", null, 0);

		VsService.openApp(activity, app.getPackageManager(), "com.example.missing");
		VsService.openApp(activity, app.getPackageManager(), "com.example.nolauncher");

		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void kill2KillsTheBackgroundProcesses() {
		// Builds MainActivity, which sets MainActivity.getInstance, before kill2 is called with
		// only a package name.
		Robolectric.buildActivity(MainActivity.class).setup();

		VsService.kill2(TARGET);

		assertEquals(TARGET, shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.getBackgroundPackage());
	}

	@Test
	public void initConfigFallsBackToExternalStorage() {
		// get() skips onCreate, so only initConfig sets the path constants.
		Robolectric.buildService(VsService.class).get().initConfig();

		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		assertEquals(sdcard, Constant.sdcardDir);
		assertEquals(sdcard + "/config.ini", Constant.config);
	}
}
