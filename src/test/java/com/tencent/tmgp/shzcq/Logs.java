/*
 * Both methods read ShadowLog afresh on each call, so they see every line logged so far in the
 * current test. count matches whole lines exactly, never a prefix.
 */
package com.tencent.tmgp.shzcq;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * The log lines written so far in this test, as "tag: message": how a test sees what reached the
 * stand-ins in stubs/.
 */
final class Logs {

	static List<String> lines() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			lines.add(item.tag + ": " + item.msg);
		}
		return lines;
	}

	static int count(String line) {
		int count = 0;
		for (String it : lines()) {
			if (it.equals(line)) count++;
		}
		return count;
	}
}
