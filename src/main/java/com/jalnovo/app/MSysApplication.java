/*
 * Application subclass that sets up, on process start, the static package name and context, the
 * user and remember-check preference helpers, cache folders, the image loader, a Volley request
 * queue and ShareSDK. The static getters then expose these values.
 */
package com.jalnovo.app;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.frontia.FrontiaApplication;
import com.jalnovo.comm.android.FileUtils;
import com.jalnovo.comm.options.Options;
import com.jalnovo.comm.preferences.RemeberCheck;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;

import java.util.HashMap;
import java.util.Map;

public class MSysApplication extends FrontiaApplication {
	private static String packageName;
	private static RequestQueue mQueue;
	private static Context mContext;
	private static MSysApplication instance;

	public static Map<String, ResultItem> sourceMap = null;
	static {
		// Filled at class load, so the VERSION key is present, mapped to null, before any instance
		// exists.
		sourceMap = new HashMap<String, ResultItem>();
		// 版本信息
		sourceMap.put(HttpRequestType.VERSION.name(), null);
	}
	public void onCreate() {
		super.onCreate();

		// Must be set before FileUtils.initFileUtils runs, because its paths include
		// getMPackageName.
		packageName = getApplicationContext().getPackageName();
		mContext = getApplicationContext();
		
		UserHelper.initHelper(mContext);

		RemeberCheck.initHelper(mContext);

		FileUtils.initFileUtils();
		Options.initImageLoader(mContext);
		mQueue = Volley.newRequestQueue(mContext);
		 ShareSDK.initSDK(mContext);
	}

	// get volley http request Queue
	public static RequestQueue getHttpQueue() {
		// Null until onCreate has run.
		return mQueue;
	}

	public static String getMPackageName() {
		return packageName;
	}

	public static Context getmContext() {
		return mContext;
	}
	
	

}
