package com.jalnovo.alarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.jalnovo.R;

/**
 * Turns an alarm broadcast into a notification with a custom sound.
 */
public class CallAlarm extends BroadcastReceiver {

	NotificationManager manager;
	MediaPlayer alarmMusic;

	@Override
	public void onReceive(Context context, Intent intent) {
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification对象
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// The title and text come from the extras "medicineName" and "message" that AlarmHelper
		// puts. getExtras() must not be null here.
		builder.setContentTitle(intent.getExtras().getString("medicineName"))
				.setContentText(intent.getExtras().getString("message"))
				.setSmallIcon(R.drawable.ic_launcher)
				.setSound(
						Uri.parse("android.resource://"
								+ context.getPackageName() + "/"
								+ R.raw.ring))// 加载自己的声音
				.setAutoCancel(true);

		// The fixed id 1 makes each alarm replace the previous notification instead of stacking.
		manager.notify(1, builder.build());
	}

}
