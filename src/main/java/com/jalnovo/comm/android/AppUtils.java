/*
 * Returns the installed package's version name, or an empty string when the package lookup fails.
 */
package com.jalnovo.comm.android;

import android.content.Context;

public class AppUtils {

	/**
	 * 当前版本名
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
