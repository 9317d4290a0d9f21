/*
 * Inherits all WeChat entry handling from BaseWXEntryActivity unchanged, declaring it under the
 * app's wxapi package.
 */
package com.tencent.tmgp.shzcq.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity{
}
