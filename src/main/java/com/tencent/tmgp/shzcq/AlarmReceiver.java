/*
 * Shows a status-bar notification whenever this receiver gets a broadcast, using the intent's
 * "alarm_message" extra as both text and ticker and opening MainActivity on tap. Any exception,
 * for example from an intent with no extras, is caught and only logged, so a bad broadcast never
 * reaches the system.
 */
package com.tencent.tmgp.shzcq;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {
	private final static String TAG = "ALARM_RECEIVER";
	public final static String ALARM_MSG_TAG = "alarm_message";
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String message = intent.getExtras().getString(ALARM_MSG_TAG);
	    	Log.d(TAG, "receive broadcast " + message);
	    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	
	    	Intent it = new Intent(context,MainActivity.class);
	    	// Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
	    	// PendingIntent, updated in place rather than duplicated.
	    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
	    	
	    	NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			    		.setWhen(System.currentTimeMillis())
			    		.setContentText(message)
			    		.setContentTitle(context.getString(R.string.app_name))
			    		.setSmallIcon(R.drawable.icon)
			    		.setAutoCancel(true)
			    		.setTicker(message)
			    		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
			    		.setContentIntent(contentIntent);
	    	// The id is the current time truncated to int, so each broadcast posts a separate
	    	// notification instead of replacing the previous one.
	    	notificationManager.notify((int)System.currentTimeMillis(), builder.build());

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
