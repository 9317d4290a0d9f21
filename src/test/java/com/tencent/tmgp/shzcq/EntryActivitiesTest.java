/*
 * Starts WXEntryActivity and the push ForwardActivity, each with an intent carrying an extra. It
 * checks that each hands exactly that intent to WGPlatform.handleCallback once and then finishes.
 * The handoff is seen as a logged line, matched by the intent's string form.
 */
package com.tencent.tmgp.shzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tmgp.shzcq.push.ForwardActivity;
import com.tencent.tmgp.shzcq.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat return and the push click hand their intent to the login SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivitiesTest {

	private void assertHandsIntentToLoginSdk(Class<? extends Activity> entry) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtra("from", "outside");

		Activity activity = Robolectric.buildActivity(entry, intent).setup().get();

		// The count must be exactly 1, not at least one, so handling the same intent twice during
		// setup fails the test.
		assertEquals(1, Logs.count("WGPlatform: handleCallback " + intent));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void weChatReturnReachesLoginSdk() {
		assertHandsIntentToLoginSdk(WXEntryActivity.class);
	}

	@Test
	public void pushClickReachesLoginSdk() {
		assertHandsIntentToLoginSdk(ForwardActivity.class);
	}
}
