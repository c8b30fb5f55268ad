/*
 * Receives the medication-time broadcast and, on each receipt, only prints a message to standard
 * output without reading anything from the intent.
 */
package com.jalnovo.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
*用药广播接受者
 */
public class AlarmReceiver extends BroadcastReceiver {
    private NotificationManager manager;
    @Override
    public void onReceive(Context context, Intent intent) {
    	System.out.println("--meidicine--服药时间到了");
    }
}
