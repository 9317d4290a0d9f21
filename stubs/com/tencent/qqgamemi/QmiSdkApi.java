/*
 * Stand-in for the overlay assistant SDK: nothing is drawn; the call is logged.
 */
package com.tencent.qqgamemi;

import android.app.Activity;
import android.util.Log;

public class QmiSdkApi {

	private static final String TAG = QmiSdkApi.class.getSimpleName();

	public static void showQMi(Activity activity, String engine) {
		Log.d(TAG, "showQMi " + activity + " " + engine);
	}
}
