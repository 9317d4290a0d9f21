/*
 * Bridges payment requests from native code to the APPayGameService purchase view and reports
 * results back through native callbacks. buyGameMoney packs its eight strings into an array in a
 * fixed order and sends it to the handler, which opens the view with the activity from init as
 * delegate. iapResultCb maps resultCode 0 to success and every other code to failure.
 */
package com.tencent.tmgp.shzcq;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pay.api.APPayGameService;
import com.pay.api.APPayResponseInfo;

public class IapUtil {

	private static final String TAG = IapUtil.class.getSimpleName();
	private static final int MSG_IAP_START = 0;
	private static MainActivity sActivity = null;

	/**
	 * Created with no Looper argument, so it runs on the thread that first initialised IapUtil,
	 * whichever thread buyGameMoney is called from.
	 */
	private static Handler sHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case MSG_IAP_START :
				String[] param = (String[]) msg.obj;
				Log.d(TAG, "UserId = " + param[0]);
				Log.d(TAG, "SessionType = " + param[3]);
				Log.d(TAG, "zoneid = " + param[4]);
				Log.d(TAG, "pf = " + param[5]);
				Log.d(TAG, "count = " + param[7]);
				
				int resid = R.drawable.iap_gem_icon;
				APPayGameService.SetDelegate(sActivity);
				
				// The array order must match buyGameMoney's; the literal "common" is inserted
				// between pfKey and count.
				APPayGameService.LaunchSaveCurrencyView(
						param[0],param[1],param[2],param[3],
						param[4],param[5],param[6],
						"common",
						param[7], false, resid);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public static void init(MainActivity act)
	{
		// Must be called before any purchase, because the handler passes this activity as the
		// payment delegate.
		sActivity = act;
	}
	
	public static void buyGameMoney(String UserId, String UserKey, String SessionId, String SessionType,
			String zoneid, String pf, String pfKey, String count)
	 {
		String[] param = new String[]{UserId, UserKey, SessionId,  SessionType,
				 zoneid, pf, pfKey, count};
		Message msg = new Message();
		msg.what = MSG_IAP_START;
		msg.obj = param;
		sHandler.sendMessage(msg);
	}
	
	public static void iapNeedLoginCb()
	{
		nativeIapNeedLoginCb();
	}
	
	public static void iapResultCb( APPayResponseInfo payResultInfo)
	{
		Log.d(TAG, "Pay result = " + payResultInfo.resultCode);
		if (payResultInfo.resultCode == 0)
		{
			nativeIapSuccessCb();
		}
		else
		{
			nativeIapFailCb();
		}
	}
	   
    private static native void nativeIapSuccessCb();
    private static native void nativeIapFailCb();
    private static native void nativeIapNeedLoginCb();
}
