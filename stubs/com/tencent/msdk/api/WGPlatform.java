/*
 * Stand-in for the MSDK login SDK (a sign-in service, not rebuilt here): each call is logged and
 * nothing signs in. It reports no different activity and keeps no local login record unless a
 * test sets them.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {

	private static final String TAG = WGPlatform.class.getSimpleName();
	/** Set by a test only. */
	public static boolean sDifferentActivity = false;
	/** Platform of the local login record, set by a test only. */
	public static int sLoginRecordPlatform = EPlatform.ePlatform_None.val();

	public static boolean IsDifferentActivity(Activity activity) {
		Log.d(TAG, "IsDifferentActivity " + activity + " = " + sDifferentActivity);
		return sDifferentActivity;
	}

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		Log.d(TAG, "Initialized qqAppId=" + baseInfo.qqAppId + " qqAppKey=" + baseInfo.qqAppKey
				+ " wxAppId=" + baseInfo.wxAppId + " wxAppKey=" + baseInfo.wxAppKey + " offerId=" + baseInfo.offerId);
	}

	public static void WGSetPermission(int permission) {
		Log.d(TAG, "WGSetPermission " + permission);
	}

	public static void handleCallback(Intent intent) {
		Log.d(TAG, "handleCallback " + intent);
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	/**
	 * ret is left untouched and the result comes from sLoginRecordPlatform; the SDK fills ret with
	 * the stored login.
	 */
	public static int WGGetLoginRecord(LoginRet ret) {
		Log.d(TAG, "WGGetLoginRecord = " + sLoginRecordPlatform);
		return sLoginRecordPlatform;
	}

	public static void WGLoginWithLocalInfo() {
		Log.d(TAG, "WGLoginWithLocalInfo");
	}

	public static void onDestory(Activity activity) {
		Log.d(TAG, "onDestory " + activity);
	}
}
