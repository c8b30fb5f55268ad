/*
 * Computes alarm trigger times and loads a comma-separated time list into the shared
 * ValueDate.mList that AlarmHelper iterates, so getAlarms must run before alarms are set or
 * closed.
 */
package com.jalnovo.alarm;

import com.jalnovo.comm.android.StringUtils;
import com.jalnovo.comm.util.ValueDate;

import java.util.Calendar;
import java.util.List;

public class AlarmUtil {


	/**
	 * 获取开启闹钟的时间
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static long getMillineTime(int hour, int minute) {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		int hour2 = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute2 = mCalendar.get(Calendar.MINUTE);

		// A time at or before the current minute moves to tomorrow: at 14:30, asking for 14:30
		// gives tomorrow and 14:31 gives today.
		if (hour < hour2 || (hour == hour2 && minute <= minute2)) {
			mCalendar.add(Calendar.DAY_OF_YEAR, 1);

			System.out.println("唯一标识:" + "小于了");
		}
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);

		return mCalendar.getTimeInMillis();
	}
	/**
	 * getTime分割
	 * @param time_str
	 */
	public static void getAlarms(String time_str) {
		if (StringUtils.ToList(time_str, ",") != null) {
			getListViewData(StringUtils.ToList(time_str, ","));
		}
	}

	private static void getListViewData(List<String> toList) {
		// Clearing first leaves the list holding only the new times.
		ValueDate.mList.clear();
		ValueDate.mList.addAll(toList);
	}
	
}
