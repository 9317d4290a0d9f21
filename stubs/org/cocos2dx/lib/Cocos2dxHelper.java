/*
 * Stand-in for the Cocos2d-x engine's helper: the engine would free its caches on a memory
 * warning; here the call is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

	private static final String TAG = Cocos2dxHelper.class.getSimpleName();

	public static void onReceiveMemoryWarning() {
		Log.d(TAG, "onReceiveMemoryWarning");
	}
}
