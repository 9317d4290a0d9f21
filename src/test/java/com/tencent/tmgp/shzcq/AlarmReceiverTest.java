/*
 * Sends three alarm broadcasts through the Robolectric application and checks what the
 * notification manager's shadow recorded. Two alarms carry a message under
 * AlarmReceiver.ALARM_MSG_TAG and one carries none. Exactly two notifications are expected, so the
 * alarm without a message must post nothing. Each posted notification must carry the fixed title,
 * the icon and a content intent that opens MainActivity.
 */
package com.tencent.tmgp.shzcq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * An alarm broadcast to the receiver that the manifest registers posts a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Broadcasts are delivered through the main looper, so idling it runs the receiver before the
	 * helper returns. The clock then moves one second, so no two alarms run at the same clock
	 * time.
	 */
	private void alarm(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
	}

	@Test
	public void eachAlarmPostsANotificationThatOpensTheGame() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		alarm(new Intent(app, AlarmReceiver.class).putExtra(AlarmReceiver.ALARM_MSG_TAG, "energy is full"));
		alarm(new Intent(app, AlarmReceiver.class).putExtra(AlarmReceiver.ALARM_MSG_TAG, "boss is back"));
		alarm(new Intent(app, AlarmReceiver.class));

		List<Notification> posted = notifications.getAllNotifications();
		Set<String> texts = new HashSet<String>();
		for (Notification it : posted) {
			texts.add(it.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals("Game", it.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(R.drawable.icon, it.getSmallIcon().getResId());
			Intent open = shadowOf(it.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		}
		assertEquals(2, posted.size());
		// Texts are compared as a set, so the order in which the shadow lists the notifications
		// does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("energy is full", "boss is back")), texts);
	}
}
