/*
 * Builds MainActivity under Robolectric and checks, through the SDK calls it logs, what happens at
 * start, on resume, on a new intent, on memory warnings and on destroy. Two public static fields
 * on WGPlatform decide whether the activity counts as a different one and whether a local login
 * record exists. Tests set them, and resetStandIns restores both after each test so they do not
 * leak into the next.
 */
package com.tencent.tmgp.shzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Start, silent login on resume, platform callbacks, memory warnings and close.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void resetStandIns() {
		WGPlatform.sDifferentActivity = false;
		WGPlatform.sLoginRecordPlatform = EPlatform.ePlatform_None.val();
	}

	@Test
	public void startSetsUpLoginPaymentAndOverlay() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// FLAG_KEEP_SCREEN_ON is tested as one bit, since other window flags may be set too.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		List<String> expected = Arrays.asList(
				"WGPlatform: Initialized qqAppId=YOUR_QQ_APP_ID qqAppKey=YOUR_QQ_APP_KEY wxAppId=YOUR_WX_APP_ID"
						+ " wxAppKey=YOUR_WX_APP_KEY offerId=YOUR_QQ_APP_ID",
				"WGPlatform: WGSetPermission 16777215",
				"WGPlatform: handleCallback " + activity.getIntent(),
				"AndroidPay: Initialize " + activity,
				"AndroidPay: setOfferId YOUR_QQ_APP_ID",
				"AndroidPay: setScreenType 0",
				"AndroidPay: setPropUnit 个",
				"AndroidPay: setEnv release",
				"AndroidPay: setLogEnable false",
				"QmiSdkApi: showQMi " + activity + " cocos2dx_2.2.3",
				"Cocos2dxGameJoyAssistant: showAssistant " + activity,
				"MainActivity: Activity init finish!");
		List<String> lines = Logs.lines();
		// containsAll ignores order and extra lines; on failure the message lists every line that
		// was logged.
		assertTrue(lines.toString(), lines.containsAll(expected));
		// The launch intent reaches the login SDK after it is initialized.
		assertTrue(lines.indexOf(expected.get(0)) < lines.indexOf(expected.get(2)));
		// The package name is expected once setup has run; the next test expects null when
		// start-up stops early.
		assertEquals("com.tencent.tmgp.shzcq", activity.getGamePkgName());
	}

	@Test
	public void differentActivityFinishesAndSetsUpNothing() {
		// When WGPlatform reports a different activity, onCreate is expected to finish at once and
		// to skip the login, payment and overlay set-up and the init message.
		WGPlatform.sDifferentActivity = true;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

		assertTrue(activity.isFinishing());
		assertNull(activity.getGamePkgName());
		for (String line : Logs.lines()) {
			assertFalse(line, line.startsWith("WGPlatform: Initialized") || line.startsWith("AndroidPay:")
					|| line.startsWith("Cocos2dxGameJoyAssistant:") || line.endsWith("Activity init finish!"));
		}
	}

	@Test
	public void resumeLogsInSilentlyOnlyAfterTenSecondsWithARecord() {
		// The clock starts near 0, and a pause time of 0 counts as never paused.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		String login = "WGPlatform: WGLoginWithLocalInfo";
		// Any platform value other than none counts as a stored login record.
		WGPlatform.sLoginRecordPlatform = EPlatform.ePlatform_None.val() + 1;

		// A 5-second pause is too short, so there is no silent login.
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		controller.resume();
		assertEquals(0, Logs.count(login));

		// An 11-second pause with a record logs in once.
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		controller.resume();
		assertEquals(1, Logs.count(login));

		// With no record, even an 11-second pause adds no login, so the count stays 1.
		WGPlatform.sLoginRecordPlatform = EPlatform.ePlatform_None.val();
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		controller.resume();
		assertEquals(1, Logs.count(login));
	}

	@Test
	public void newIntentReachesLoginSdk() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// An intent delivered to the running activity also goes to handleCallback, matched by its
		// string form.
		Intent intent = new Intent("com.tencent.tmgp.shzcq.CALLBACK").putExtra("platform", "wx");

		controller.newIntent(intent);

		assertEquals(1, Logs.count("WGPlatform: handleCallback " + intent));
	}

	@Test
	public void memoryWarningsReachEngine() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.onLowMemory();
		// onLowMemory and onTrimMemory at level 80, TRIM_MEMORY_COMPLETE, are each expected to
		// forward one memory warning to the engine helper.
		activity.onTrimMemory(80);

		assertEquals(2, Logs.count("Cocos2dxHelper: onReceiveMemoryWarning"));
	}

	@Test
	public void destroyTearsDownSdks() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		// The activity goes through pause and stop before destroy, as Android would. Destroy is
		// expected to tear down the login SDK, the payment SDK and the overlay.
		controller.pause().stop().destroy();

		assertTrue(Logs.lines().containsAll(Arrays.asList("WGPlatform: onDestory " + activity, "AndroidPay: Destory",
				"Cocos2dxGameJoyAssistant: hideAssistant " + activity)));
	}
}
