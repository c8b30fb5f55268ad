// Stand-in for ShareSDK's ShareSDK entry class (social sign-in and sharing), which no registry serves.
// No sign-in or sharing service is reached; initSDK has nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
