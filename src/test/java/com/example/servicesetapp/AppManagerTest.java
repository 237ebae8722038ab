package com.example.servicesetapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	private static void install(Context context, String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private static List<String> names(List<AppInfo> apps) {
		List<String> names = new ArrayList<String>();
		for (AppInfo app : apps) {
			names.add(app.getPackageName());
		}
		return names;
	}

	@Test
	public void userListLeavesOutSystemAndUpdatedSystemApps() {
		Context context = RuntimeEnvironment.getApplication();
		install(context, "com.example.user", 0);
		install(context, "com.example.system", ApplicationInfo.FLAG_SYSTEM);
		install(context, "com.example.updated",
				ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
		AppManager manager = new AppManager(context);

		List<String> all = names(manager.getUserInfos());
		assertTrue(all.contains("com.example.user"));
		assertTrue(all.contains("com.example.system"));
		assertTrue(all.contains("com.example.updated"));

		List<String> user = names(manager.getUserInfos2());
		assertTrue(user.contains("com.example.user"));
		assertFalse(user.contains("com.example.system"));
		assertFalse(user.contains("com.example.updated"));
	}
}
