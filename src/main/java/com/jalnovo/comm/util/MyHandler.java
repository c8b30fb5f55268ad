/*
 * Lazily creates one main-looper Handler that stores each message's arg1 in a static position,
 * which getPosition returns; the write happens on the main thread.
 */
package com.jalnovo.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 记录轮播图当前显示的位置（GuidePageHandlerChangeListener发送的arg1）
 */
public class MyHandler {

	private static Handler mHandler;

	private static int position;

	public static synchronized Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					position = msg.arg1;
				}
			};
		}
		return mHandler;
	}

	public static int getPosition() {
		return position;
	}
}
