/*
 * Tracks registered activities in one list so that closeApp can finish all of them at once.
 */
package com.jalnovo.app;

import android.app.Activity;

import com.nostra13.universalimageloader.utils.L;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity 管理类
 */
public class KaolaActivityManager {
	private List<Activity> mActivityList = new LinkedList<Activity>();

	// 单例模式中获取唯一的KaolaActivityManager对象

	static class KaolaActivityManagerFactory {
		/**
		 * The holder class is initialised on the first getInstance call, and JVM class
		 * initialisation creates the instance exactly once.
		 */
		private static KaolaActivityManager instance = new KaolaActivityManager();
	}

	public static KaolaActivityManager getInstance() {
		return KaolaActivityManagerFactory.instance;
	}

	/**
	 * 添加自定义Activity
	 * 
	 * @param activity
	 *            Activity
	 */
	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	/**
	 * 移除自定义Activity
	 * 
	 * @param activity
	 *            Activity
	 */
	public void removeActivity(Activity activity) {
		mActivityList.remove(activity);
	}

	/**
	 * 关闭应用
	 */
	public void closeApp() {
		for (Activity activity : mActivityList) {
			if (null != activity) {
				// Catching per activity lets the loop go on finishing the rest when one finish
				// call throws.
				try {
					activity.finish();
				} catch (Exception e) {
					L.e("Close app error： {}", e);
				}
			}
		}
	}

}
