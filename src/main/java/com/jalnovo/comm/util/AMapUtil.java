/*
 * Formats epoch milliseconds in the device's default time zone with a new formatter each call.
 */
package com.jalnovo.comm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AMapUtil {

	/**
	 * 毫秒转为"yyyy-MM-dd HH:mm:ss"
	 */
	public static String convertToTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
