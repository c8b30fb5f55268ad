/*
 * Schedules and cancels repeating medicine reminder broadcasts through AlarmManager. setAlarm
 * walks the hour:minute strings in ValueDate.mList and turns each one into the next matching
 * wall-clock moment with AlarmUtil.getMillineTime. It hands each moment to openAlarm with a
 * request code made of alarmId followed by the entry index, and closeAlarm rebuilds those same
 * codes to cancel the alarms. openAlarm and closeAlarm first construct an instance only to fill
 * the static context and AlarmManager fields that the rest of the code reads.
 */
package com.jalnovo.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalnovo.comm.android.StringUtils;
import com.jalnovo.comm.util.ValueDate;

public class AlarmHelper {
	public static final String ALARM_ALERT_ACTION = "com.jalnovo.alarm.ALARM_ALERT";
	private static Context mContext;
	private static AlarmManager mAlarmManager;
	/**
	 * 7 days is 604,800,000 ms, which still fits in int arithmetic.
	 */
	private static final long INTERVAL_7 = 1000 * 60 * 60 * 24 * 7;
	/**
	 * The L suffix keeps the product long, because 31 days is 2,678,400,000 ms, above the int
	 * maximum.
	 */
	private static final long INTERVAL_30 = 1000L * 60 * 60 * 24 * 31;
	private static final long INTERVAL_24 = 24 * 60 * 60 * 1000;
	public AlarmHelper(Context context){
		mContext = context;
		mAlarmManager = (AlarmManager) context
		.getSystemService(Context.ALARM_SERVICE);
	}
	/**
	 * 开启闹钟
	 * @param context
	 * @param alarmId
	 * @param drugsname
	 * @param content
	 * @param time
	 * @param cycle
	 */
	public static void openAlarm(Context context, int alarmId, String drugsname,
			String content, long time,String cycle) {

		// Fills the static mContext and mAlarmManager used below; until some instance has been
		// built they are null.
		new AlarmHelper(context);

		System.out.println("--meidicine--开启闹钟:" + alarmId 
				+ "drugsname:" +drugsname + "---content:" + content);

		Intent intent = new Intent(ALARM_ALERT_ACTION);
		intent.putExtra("medicineName", drugsname);
		intent.putExtra("message", content);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so
		// scheduling the same alarmId again replaces the old alarm.
		PendingIntent sender = PendingIntent.getBroadcast(mContext, alarmId,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// cycle must not be null, and any value other than these three strings schedules nothing.
		if (cycle.equals("每天")) {
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, INTERVAL_24, sender );
			
		} else if (cycle.equals("每周")) {
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
					INTERVAL_7, sender);
		} else if (cycle.equals("每月")) {
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
					INTERVAL_30, sender);
		}
	}

	/**
	 * 关闭单个闹钟
	 * @param context
	 * @param alarmId
	 * @param drugsname
	 * @param content
	 */
	public static void closeAlarm(Context context, int alarmId, String drugsname,
			String content) {
		new AlarmHelper(context);
		
			for (int i = 0; i < ValueDate.mList.size(); i++) {
				System.out.println("--meidicine--关闭闹钟:" 
						+ StringUtils.toString(alarmId+ String.valueOf(i))
						+ "drugsname:" +drugsname + "---content:" + content);

				
				Intent intent = new Intent(ALARM_ALERT_ACTION);
				intent.putExtra("medicineName", drugsname);
				intent.putExtra("message", content);

				// The request code is alarmId and the index joined as text, so alarmId 3 and index
				// 1 give "31". This matches setAlarm's codes only while ValueDate.mList has as
				// many entries as when the alarms were set.
				PendingIntent sender = PendingIntent.getBroadcast(mContext, StringUtils.toInt(alarmId+ String.valueOf(i)), intent, PendingIntent.FLAG_CANCEL_CURRENT);
				mAlarmManager .cancel(sender);
		}
	}
	/**
	 * 设置闹钟 
	 * @param mContext
	 * @param alarmId
	 * @param medicineName
	 * @param medicinemsg
	 * @param cycle
	 */
	public static void setAlarm(Context mContext, String alarmId,
			String medicineName, String medicinemsg,
			String cycle) {
		
		System.out.println("--meidicine--size"+ValueDate.mList.size());

		for (int i = 0; i < ValueDate.mList.size(); i++) {
			// Each entry must contain a colon, otherwise str[1] throws
			// ArrayIndexOutOfBoundsException.
			String[] str = ValueDate.mList.get(i).split(":");
			int hour =  StringUtils.toInt(StringUtils.toInt(str[0]));
			int minite =StringUtils.toInt(StringUtils.toInt(str[1]));
			// Every entry is scheduled, on-the-hour times (8:00) and the 0 hour included.
			long alarmtime = AlarmUtil.getMillineTime(hour, minite);
			openAlarm(mContext,
					StringUtils.toInt(alarmId + String.valueOf(i)), medicineName, medicinemsg,
					alarmtime,cycle);
		}

	}
	
	

}
