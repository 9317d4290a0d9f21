/*
 * Stand-in for the payment SDK's set-up (a billing service, not rebuilt here): each call is
 * logged.
 */
package com.pay;

import android.app.Activity;
import android.util.Log;

/**
 * No state is kept: each setter's value only reaches a debug log line and is then dropped.
 */
public class AndroidPay {

	private static final String TAG = AndroidPay.class.getSimpleName();

	public static void Initialize(Activity activity) {
		Log.d(TAG, "Initialize " + activity);
	}

	public static void setOfferId(String offerId) {
		Log.d(TAG, "setOfferId " + offerId);
	}

	public static void setScreenType(int screenType) {
		Log.d(TAG, "setScreenType " + screenType);
	}

	public static void setPropUnit(String unit) {
		Log.d(TAG, "setPropUnit " + unit);
	}

	public static void setEnv(String env) {
		Log.d(TAG, "setEnv " + env);
	}

	public static void setLogEnable(boolean enable) {
		Log.d(TAG, "setLogEnable " + enable);
	}

	public static void Destory() {
		Log.d(TAG, "Destory");
	}
}
