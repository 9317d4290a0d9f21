/*
 * Each init call overwrites the one static activity reference, so the latest activity passed in
 * wins.
 */
package com.tencent.tmgp.shzcq;

/**
 * Keeps the game activity for calls that come from native code.
 */
public class AppUtil {

	private static MainActivity sActivity = null;

	public static void init(MainActivity act)
	{
		sActivity = act;
	}
}
