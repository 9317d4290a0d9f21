/*
 * Stand-in for the payment SDK's currency callback.
 */
package com.pay.api;

public interface IAPPayGameServiceCallBack {
	void PayGameServiceCallBack(APPayResponseInfo info);

	void PayGameNeedLogin();
}
