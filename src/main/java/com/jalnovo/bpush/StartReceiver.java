/*
 * For any broadcast it receives, starts the Baidu push service with the api_key meta-data value
 * read through Utils.getMetaValue.
 */
package com.jalnovo.bpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

public class StartReceiver extends BroadcastReceiver {
	   @Override  
	    public void onReceive(Context context, Intent intent) {
		   PushManager.startWork(context.getApplicationContext(),
	                0,
	                Utils.getMetaValue(context, "api_key"));
	    }
}
