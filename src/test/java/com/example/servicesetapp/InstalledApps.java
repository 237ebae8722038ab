/*
 * Registers a PackageInfo in the test application's Robolectric shadow package manager. It sets
 * the given package name, a label that may be null, and ApplicationInfo flags, so code under test
 * sees the package as installed.
 */
package com.example.servicesetapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs fake packages into Robolectric's package manager for the tests. */
public class InstalledApps {

	public static void install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		// These flags decide whether the package counts as a user, system or updated system app.
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
