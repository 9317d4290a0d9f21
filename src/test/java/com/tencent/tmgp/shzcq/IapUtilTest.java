/*
 * Builds MainActivity, then calls IapUtil.buyGameMoney from a separate thread, as the engine does.
 * It checks the payment service calls that get logged, and that each result code reaches the
 * matching native callback. A Robolectric shadow replaces IapUtil's three native callbacks with
 * recorders that append to one list in call order.
 */
package com.tencent.tmgp.shzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pay.api.APPayGameService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Buying game currency for the engine, and the payment result handed back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IapUtilTest.ShadowIapUtil.class)
public class IapUtilTest {

	/** Records the calls to the game's native payment callbacks. */
	@Implements(IapUtil.class)
	public static class ShadowIapUtil {
		static final List<String> sCallbacks = new ArrayList<String>();

		@Implementation
		protected static void nativeIapSuccessCb() {
			sCallbacks.add("success");
		}

		@Implementation
		protected static void nativeIapFailCb() {
			sCallbacks.add("fail");
		}

		@Implementation
		protected static void nativeIapNeedLoginCb() {
			sCallbacks.add("needLogin");
		}
	}

	private MainActivity activity;

	@Before
	public void setUp() {
		ShadowIapUtil.sCallbacks.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void resetStandIn() {
		// The result code is static and shared, so it goes back to -1 after each test; with -1 a
		// purchase is expected to report fail.
		APPayGameService.sResultCode = -1;
	}

	/** Calls buyGameMoney from another thread, as the engine does, then runs the main looper. */
	private void buyFromEngineThread(final String... param) throws InterruptedException {
		Thread engine = new Thread(new Runnable() {
			@Override
			public void run() {
				IapUtil.buyGameMoney(param[0], param[1], param[2], param[3], param[4], param[5], param[6], param[7]);
			}
		});
		engine.start();
		engine.join();
		// The purchase is expected to be posted to the main thread; idling the main looper after
		// join runs it before the test reads logs or callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buyOpensSaveCurrencyViewOnTheMainThread() throws InterruptedException {
		buyFromEngineThread("user", "key", "session", "type", "zone", "pf", "pfKey", "60");

		// The expected call carries the seven strings, then common as the account type, the
		// amount, false for isCanChange and the gem icon id.
		assertTrue(Logs.lines().containsAll(Arrays.asList("APPayGameService: SetDelegate " + activity,
				"APPayGameService: LaunchSaveCurrencyView [user, key, session, type, zone, pf, pfKey, common, 60, false, "
						+ R.drawable.iap_gem_icon + "]")));
	}

	@Test
	public void resultsReachTheNativeCallbacks() throws InterruptedException {
		buyFromEngineThread("user", "key", "session", "type", "zone", "pf", "pfKey", "60");
		// The first purchase ran with -1 and gave fail. With 0, the second gives success, and
		// PayGameNeedLogin called on the activity gives needLogin.
		APPayGameService.sResultCode = 0;
		buyFromEngineThread("user", "key", "session", "type", "zone", "pf", "pfKey", "60");
		activity.PayGameNeedLogin();

		assertEquals(Arrays.asList("fail", "success", "needLogin"), ShadowIapUtil.sCallbacks);
	}
}
