/*
 * Stand-in for Android's EGL context (com.google.android.gles_jni.EGLContextImpl), for the start only:
 * EGL10 makes its EGL_NO_CONTEXT with this constructor, and the real one calls JNI that Robolectric
 * does not have. The device window (DeviceWindow) gives the game its GL instead.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
