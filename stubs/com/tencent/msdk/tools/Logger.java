/*
 * Stand-in for the MSDK login SDK's logger, onto android.util.Log.
 */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {

	private static final String TAG = "MSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
