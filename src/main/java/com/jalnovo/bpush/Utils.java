/*
 * Reads one string from the application's manifest meta-data. It returns null when the meta-data
 * bundle is absent or the lookup fails.
 */
package com.jalnovo.bpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * 读取AndroidManifest中application的meta-data，没有时为null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (Exception e) {
			// Any failure, such as the package not being found, is printed and turns into the null
			// result.
			e.printStackTrace();
		}
		return null;
	}
}
