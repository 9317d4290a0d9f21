/*
 * Stand-in for the payment SDK's result.
 */
package com.pay.api;

public class APPayResponseInfo {
	public int resultCode;
}
