/*
 * Captures one installed package for the app picker. The constructor loads the label and icon
 * through the PackageManager once and copies the package name and application flags, so the
 * getters only return stored values. MainActivity's grid shows the icon and label and uses the
 * package name.
 */
package com.example.servicesetapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 已安装应用的信息：名称、包名、图标和标志
 */
public class AppInfo {

	private final String appLabel;
	private final String packageName;
	private final Drawable appIcon;
	private final int appFlag;

	public AppInfo(PackageInfo packageInfo, PackageManager pm) {
		appLabel = packageInfo.applicationInfo.loadLabel(pm).toString();
		packageName = packageInfo.packageName;
		appIcon = packageInfo.applicationInfo.loadIcon(pm);
		appFlag = packageInfo.applicationInfo.flags;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public int getAppFlag() {
		return appFlag;
	}
}
