/*
 * Stand-in for the Cocos2d-x engine's surface view: there is no GL thread here, so queueEvent runs
 * the event at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static final String TAG = Cocos2dxGLSurfaceView.class.getSimpleName();
	private static Cocos2dxGLSurfaceView sInstance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	@Override
	public void queueEvent(Runnable event) {
		Log.d(TAG, "queueEvent");
		event.run();
	}
}
