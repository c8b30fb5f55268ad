// Stand-in for Baidu Cloud Push's PushManager, which no registry serves. No push service is reached:
// startWork only records that push was started and with which API key, so a run can read it.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static boolean started;
	private static String apiKey;

	public static void startWork(Context context, int loginType, String key) {
		started = true;
		apiKey = key;
	}

	/** True once startWork has been called. */
	public static boolean isPushEnabled(Context context) {
		return started;
	}

	/** The API key handed to the last startWork. */
	public static String getApiKey() {
		return apiKey;
	}
}
