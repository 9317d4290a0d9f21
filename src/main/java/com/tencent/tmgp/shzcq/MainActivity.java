/*
 * Hosts the Cocos2d-x game and ties the MSDK login platform and the AndroidPay payment SDK to the
 * activity lifecycle. onCreate fills MsdkBaseInfo, initializes WGPlatform, passes it the launch
 * intent, configures AndroidPay, and then initializes AppUtil and IapUtil. Later intents reach the
 * same handleCallback through onNewIntent. onPause and onResume share pauseTime, in whole seconds,
 * to decide whether to log in silently. Game payment results are forwarded to IapUtil.
 */
package com.tencent.tmgp.shzcq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.pay.AndroidPay;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.qqgamemi.Cocos2dxGameJoyAssistant;
import com.tencent.qqgamemi.QmiSdkApi;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MainActivity extends Cocos2dxActivity implements IAPPayGameServiceCallBack,IAPPayOpenServiceCallBack{
	private static final String TAG = MainActivity.class.getSimpleName();
	private static final boolean sIsDebug = false;
	static {
		// load so lib
		System.loadLibrary("NativeRQD");
		System.loadLibrary("game");
	}

	/**
	 * 保存下application的包名
	 */
	private String pkgName;
	/**
	 * Seconds since the epoch. It starts at construction time, so a first onResume right after
	 * creation sees a delta near zero and skips auto login.
	 */
	private long pauseTime = System.currentTimeMillis() / 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//保持游戏运行时屏幕不会暗下来
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		// When the platform reports a different activity, this instance closes at once and sets up
		// no SDKs, so pkgName stays null.
		if (WGPlatform.IsDifferentActivity(this)) {
			finish();
		}else {
			pkgName = getApplicationContext().getPackageName();
			MsdkBaseInfo baseInfo = new MsdkBaseInfo();
			baseInfo.qqAppId = "YOUR_QQ_APP_ID";
			baseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
			//开启微信支持
			baseInfo.wxAppId = "YOUR_WX_APP_ID";
			baseInfo.wxAppKey = "YOUR_WX_APP_KEY";
	
			// The offer id reuses the QQ app id value and is handed to AndroidPay below.
			baseInfo.offerId = "YOUR_QQ_APP_ID";
			// The platform is initialized before handleCallback hands it the launch intent.
			WGPlatform.Initialized(this, baseInfo);
			WGPlatform.WGSetPermission(16777215);
			
			
			WGPlatform.handleCallback(getIntent());
			
			AndroidPay.Initialize(this);
			AndroidPay.setOfferId(baseInfo.offerId);   	//基本上，这个填入游戏的offerId就可以了
			AndroidPay.setScreenType(0);				//设置屏幕展现模式
			AndroidPay.setPropUnit("个");
			AndroidPay.setEnv("release");
			// sIsDebug is false, so pay SDK logging stays off.
			AndroidPay.setLogEnable(sIsDebug);
			
			QmiSdkApi.showQMi(this, "cocos2dx_2.2.3");
			Cocos2dxGameJoyAssistant.showAssistant(this);
			AppUtil.init(this);
			// IapUtil is the target of the game pay callbacks at the end of this class.
			IapUtil.init(this);
			Log.d(TAG, "Activity init finish!");
		}
	}

	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Low-memory and trim-memory events both send the same engine warning, whatever the level.
		Cocos2dxHelper.onReceiveMemoryWarning();
		Log.d(TAG, "receive low memory");
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Cocos2dxHelper.onReceiveMemoryWarning();
		Log.d(TAG, "receive trim memory level " + level);
	}

	@Override
	protected void onPause() {
		super.onPause();
		WGPlatform.onPause();
		pauseTime = System.currentTimeMillis() / 1000;
	}

	@Override
	protected void onResume() {
		super.onResume();
		WGPlatform.onResume();
		// Example: paused at 1000 s and resumed at 1015 s gives a delta of 15, which is over 10,
		// so the stored login record is checked.
		long delta = System.currentTimeMillis() / 1000 - pauseTime;
		Logger.d("onResume, delta pause time is" + delta);
		// 暂停超过10秒且有本地登录记录时，进行静默登陆
		if (pauseTime != 0 && delta > 10) {
			LoginRet ret = new LoginRet();
			// Fills ret and returns a platform value; ePlatform_None means there is no stored
			// login.
			int plat = WGPlatform.WGGetLoginRecord(ret);
			if (plat != EPlatform.ePlatform_None.val()) {
				Logger.d("MsdkStat", "start auto login");
				WGPlatform.WGLoginWithLocalInfo();
			} else {
				Logger.d("MsdkStat", "do not start auto login, no login info");
			}
		} else {
			Logger.d("MsdkStat", "do not start auto login");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WGPlatform.onDestory(this);
		AndroidPay.Destory();
		Cocos2dxGameJoyAssistant.hideAssistant(this);
		Logger.d("onDestroy");
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.d("onConfigurationChanged");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("onActivityResult");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d("onSaveInstanceState");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		// Intents delivered to the running activity go through the same handler as the launch
		// intent in onCreate.
		WGPlatform.handleCallback(intent);
	}




	@Override
	public void PayOpenServiceCallBack(APPayResponseInfo info) {
		
	}
	@Override
	public void PayOpenServiceNeedLogin() {

	}
	
	/**
	 * Game-service pay events go to IapUtil; the two open-service callbacks above do nothing.
	 */
	@Override
	public void PayGameNeedLogin() {
		IapUtil.iapNeedLoginCb();
	}
	@Override
	public void PayGameServiceCallBack(APPayResponseInfo info) {
		IapUtil.iapResultCb(info);
	}
	/**
	 * Returns null if onCreate took the early finish branch.
	 */
	public String getGamePkgName(){
		return pkgName;
	}
	
}
