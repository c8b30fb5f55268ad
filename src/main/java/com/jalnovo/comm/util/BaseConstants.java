/*
 * Holds the base addresses for API and image requests and the content URI for reading the device's
 * SMS store.
 */
package com.jalnovo.comm.util;

import android.net.Uri;

/**
 * Constants类
 */
public class BaseConstants {

	public static final String BASE_URL = "http://api.pharmacy.example";

	public static final String BASE_URL_IMG = "http://img.pharmacy.example";

	/** 读取手机短信 */
	private static final Uri SMS_INBOX = Uri.parse("content://sms/");

	public static Uri getSmsInbox() {
		return SMS_INBOX;
	}
}
