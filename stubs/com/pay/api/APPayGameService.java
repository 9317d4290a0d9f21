/*
 * Stand-in for the payment SDK's currency service (a billing service, not rebuilt here): no view
 * opens and nothing is paid. Each purchase answers the delegate with sResultCode, unpaid unless a
 * test sets another.
 */
package com.pay.api;

import android.util.Log;

import java.util.Arrays;

public class APPayGameService {

	private static final String TAG = APPayGameService.class.getSimpleName();
	/** Result code of the next purchases, set by a test only. */
	public static int sResultCode = -1;
	private static IAPPayGameServiceCallBack sDelegate;

	public static void SetDelegate(IAPPayGameServiceCallBack delegate) {
		Log.d(TAG, "SetDelegate " + delegate);
		sDelegate = delegate;
	}

	public static void LaunchSaveCurrencyView(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange, int resId) {
		Log.d(TAG, "LaunchSaveCurrencyView " + Arrays.asList(userId, userKey, sessionId, sessionType,
				zoneId, pf, pfKey, acctType, saveValue, isCanChange, resId));
		APPayResponseInfo info = new APPayResponseInfo();
		info.resultCode = sResultCode;
		// The delegate is answered before this call returns, on the caller's thread; the real
		// service answers only after its view is done.
		sDelegate.PayGameServiceCallBack(info);
	}
}
