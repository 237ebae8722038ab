/*
 * Checks that AppManager gives two different package lists. Three fake packages are installed into
 * Robolectric's package manager first: a user app, a system app, and an updated system app.
 * getUserInfos must contain all three. getUserInfos2 must contain only the user app.
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	/**
	 * Reduces the AppInfo list to package names so that each assertion can test membership by name
	 * alone.
	 */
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
		// The flags decide each package's category: 0 for a user app, FLAG_SYSTEM alone, or
		// FLAG_SYSTEM plus FLAG_UPDATED_SYSTEM_APP.
		InstalledApps.install("com.example.user", null, 0);
		InstalledApps.install("com.example.system", null, ApplicationInfo.FLAG_SYSTEM);
		InstalledApps.install("com.example.updated", null,
				ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
		AppManager manager = new AppManager(context);

		List<String> all = names(manager.getUserInfos());
		assertTrue(all.contains("com.example.user"));
		assertTrue(all.contains("com.example.system"));
		assertTrue(all.contains("com.example.updated"));

		// The updated package also carries FLAG_SYSTEM, so getUserInfos2 must leave it out just
		// like the plain system app.
		List<String> user = names(manager.getUserInfos2());
		assertTrue(user.contains("com.example.user"));
		assertFalse(user.contains("com.example.system"));
		assertFalse(user.contains("com.example.updated"));
	}
}
