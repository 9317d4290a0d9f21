/*
 * Stand-in for the overlay assistant SDK's engine hook: nothing is drawn; each call is logged.
 */
package com.tencent.qqgamemi;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxGameJoyAssistant {

	private static final String TAG = Cocos2dxGameJoyAssistant.class.getSimpleName();

	public static void showAssistant(Activity activity) {
		Log.d(TAG, "showAssistant " + activity);
	}

	public static void hideAssistant(Activity activity) {
		Log.d(TAG, "hideAssistant " + activity);
	}
}
