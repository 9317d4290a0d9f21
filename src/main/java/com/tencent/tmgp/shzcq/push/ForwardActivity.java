/*
 * Inherits all push-forwarding behaviour from BaseForwardActivity unchanged, giving it a class in
 * this app's package.
 */
package com.tencent.tmgp.shzcq.push;

import com.tencent.msdk.push.BaseForwardActivity;

public class ForwardActivity extends BaseForwardActivity {
}
