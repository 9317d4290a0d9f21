/*
 * Stand-in for the payment SDK's open-service callback.
 */
package com.pay.api;

public interface IAPPayOpenServiceCallBack {
	void PayOpenServiceCallBack(APPayResponseInfo info);

	void PayOpenServiceNeedLogin();
}
