/*
 * Stand-in for the MSDK login SDK's platform ids: only "none" is named here.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None(0);

	private final int mValue;

	EPlatform(int value) {
		mValue = value;
	}

	public int val() {
		return mValue;
	}
}
