/*
 * Wraps a native navigation engine behind one handle, and each call passes through NavigationJNI
 * with that handle as its first argument. initEngine or initWalkEngine must run first. Until then,
 * and after a destroy, every setter returns early, giving 0 or false where a value is returned.
 * The driving and walking calls share the handle, so only one engine of either kind can exist at a
 * time. Lifecycle and data methods are synchronized on the instance, so a destroy cannot overlap a
 * native call on the same handle. setCallback is not synchronized and does not check the handle.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.navigation.message.PacketHandler;

public class NavigationEngine {
	private NavigationJNI jni;
	/**
	 * Zero means no engine. Either init method fills it, and either destroy method passes it to
	 * native code and then zeroes it.
	 */
	private long engineHandle;

	public NavigationEngine() {
		jni = new NavigationJNI();
	}

	public void setCallback(PacketHandler type) {
		jni.setCallback(type);
	}

	public boolean isInitialized() {
		return engineHandle != 0;
	}

	public synchronized void initEngine() {
		// Calling init again while a handle exists keeps the existing engine, whichever kind it
		// is.
		if (engineHandle == 0) {
			engineHandle = jni.nativeInitEngine();
		}
	}

	public synchronized void destroyEngine() {
		if (engineHandle != 0) {
			jni.nativeDestroyEngine(engineHandle);
			// Zeroing the handle after destroy turns a second destroy and every later setter into
			// a no-op.
			engineHandle = 0;
		}
	}

	public synchronized int setNavData(int[] x, int[] y, int count, byte[][] byteArrays, int count1, byte[][] byteArrays1, int count2, byte[][] byteArrays2, int count3, int flag) {
		// A missing engine or any null array returns 0 before native code is reached. The counts
		// are passed through without being checked against the array lengths.
		if (engineHandle == 0 || x == null || y == null || byteArrays == null || byteArrays1 == null || byteArrays2 == null) {
			return 0;
		}
		return jni.nativeSetNavData(engineHandle, x, y, count, byteArrays, count1, byteArrays1, count2, byteArrays2, count3, flag);
	}

	public synchronized void setGPSPoint(byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, int value) {
		if (engineHandle == 0 || bytes == null || bytes1 == null || bytes2 == null || bytes3 == null) {
			return;
		}
		jni.nativeSetGPSPoint(engineHandle, bytes, bytes1, bytes2, bytes3, value);
	}

	public synchronized void setFencePoints(int[] x, int[] y, int count) {
		if (engineHandle == 0 || x == null || y == null) {
			return;
		}
		jni.nativeSetFencePoints(engineHandle, x, y, count);
	}

	public synchronized void setTrafficStatus(byte[][] byteArrays, int count) {
		if (engineHandle == 0 || byteArrays == null) {
			return;
		}
		jni.nativeSetTrafficStatus(engineHandle, byteArrays, count);
	}

	public synchronized void initWalkEngine() {
		if (engineHandle == 0) {
			engineHandle = jni.nativeInitWalkEngine();
		}
	}

	public synchronized void destroyWalkEngine() {
		if (engineHandle != 0) {
			jni.nativeDestroyWalkEngine(engineHandle);
			engineHandle = 0;
		}
	}

	public synchronized int setWalkData(int[] x, int[] y, int count) {
		if (engineHandle == 0 || x == null || y == null) {
			return 0;
		}
		return jni.nativeSetWalkData(engineHandle, x, y, count);
	}

	public synchronized void setWalkFencePoints(int[] x, int[] y, int count) {
		if (engineHandle == 0 || x == null || y == null) {
			return;
		}
		jni.nativeSetWalkFencePoints(engineHandle, x, y, count);
	}

	/**
	 * Returns false without calling native code when no engine exists or either buffer is null;
	 * otherwise it returns the native result.
	 */
	public synchronized boolean setWalkGPSPoint(byte[] gpsInfo, byte[] dataOut) {
		if (engineHandle == 0 || gpsInfo == null || dataOut == null) {
			return false;
		}
		return jni.nativeSetWalkGPSPoint(engineHandle, gpsInfo, dataOut);
	}

	public synchronized void setGPSTolerantRadius(int radius) {
		if (engineHandle == 0) {
			return;
		}
		jni.nativeSetGPSTolerantRadius(engineHandle, radius);
	}

	public synchronized void setWalkUsingHeading(boolean usingHeading) {
		if (engineHandle == 0) {
			return;
		}
		jni.nativeSetWalkUsingHeading(engineHandle, usingHeading);
	}
}
