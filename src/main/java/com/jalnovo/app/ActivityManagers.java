/*
 * Keeps a process-wide singleton with two lists of open activities, a general one and a talk one,
 * so groups of screens can be finished together. Activities register through addActivity or
 * addActivitytalk, and removeActivity drops an activity from both lists. exit, exittalk and
 * exitOther call finish on the listed activities that are not already finishing.
 */
package com.jalnovo.app;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理Activity
 */
public class ActivityManagers extends MSysApplication {
	private List<Activity> activityList = new LinkedList<Activity>();
	private List<Activity> activityList_talk = new LinkedList<Activity>();
	private static ActivityManagers instance;
	String LOGTAG = ActivityManagers.class.getSimpleName();
	private int num = 0;

	private ActivityManagers() {
	}

	// 单例模式中获取唯一的ActivityManagers实例
	public static ActivityManagers getInstance() {
		// Created lazily on the first call; later calls return the same object.
		if (null == instance) {
			instance = new ActivityManagers();
		}
		return instance;

	}

	// 添加Activity到容器中
	public void addActivitytalk(Activity activity) {
		activityList_talk.add(activity);
	}

	// 遍历所有Activity并finish
	public void exittalk() {
		for (Activity activity : activityList_talk) {
			if (null != activity) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}

		}
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// Activity销毁时从容器中移除（BaseActivity.onDestroy）
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
		// Removing from both lists means callers need not know which list the activity was added
		// to.
		activityList_talk.remove(activity);
	}

	// 遍历所有Activity并finish
	public void exit() {
		// Entries leave at onDestroy, so the isFinishing check skips activities already closing.
		for (Activity activity : activityList) {
			if (null != activity) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}

		}
	}

	// 遍历所有Activity并finish
	public void exitOther() {
		num = 0;
		// With [HomeActivity, A, HomeActivity], only the first HomeActivity survives; A and the
		// second HomeActivity are finished.
		for (Activity activity : activityList) {
			System.out.println(activity.getClass().getSimpleName());
			// The first HomeActivity is kept only while num is 0; num starts at 0 on each call.
			if (activity.getClass().getSimpleName().equals("HomeActivity")
					&& num == 0) {
				num++;
				continue;
			} else {
				if (null != activity) {
					if (!activity.isFinishing()) {
						activity.finish();

					}
				}
			}
		}
	}
}
