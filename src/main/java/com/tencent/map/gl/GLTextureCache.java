package com.tencent.map.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL texture names of the overlays, by key, kept in insertion order up to a capacity. Names
 * pushed out are only queued; deleteToBeDeletes frees them on the GL thread. Name 0 means "not
 * cached" (GL never hands out 0).
 */
public class GLTextureCache {

	private final int maxSize;
	private final LinkedList<String> keys = new LinkedList<String>();
	private final HashMap<String, Integer> names = new HashMap<String, Integer>();
	private IntBuffer toDelete;
	private int deleteCount;

	public GLTextureCache(int maxSize) {
		this.maxSize = maxSize;
		toDelete = newBuffer(maxSize);
	}

	private static IntBuffer newBuffer(int size) {
		ByteBuffer bb = ByteBuffer.allocateDirect(4 * Math.max(size, 1));
		bb.order(ByteOrder.nativeOrder());
		return bb.asIntBuffer();
	}

	public synchronized int getTexName(String key) {
		Integer name = names.get(key);
		return name == null ? 0 : name.intValue();
	}

	public synchronized void addTexName(String key, int texName) {
		Integer old = names.put(key, texName);
		if (old != null) {
			keys.remove(key);
			if (old.intValue() != texName) {
				queueDelete(old.intValue());
			}
		}
		keys.add(key);
		// Over capacity the oldest names go, down to 7/8 of the capacity.
		if (keys.size() > maxSize) {
			int remain = maxSize * 7 / 8;
			while (keys.size() > remain) {
				queueDelete(names.remove(keys.removeFirst()).intValue());
			}
		}
	}

	private void queueDelete(int texName) {
		if (deleteCount >= toDelete.capacity()) {
			IntBuffer bigger = newBuffer(toDelete.capacity() * 2);
			toDelete.rewind();
			toDelete.limit(deleteCount);
			bigger.put(toDelete);
			toDelete = bigger;
		}
		toDelete.put(deleteCount++, texName);
	}

	/** Frees the queued names; GL thread only. */
	public synchronized void deleteToBeDeletes(GL10 gl) {
		if (deleteCount > 0) {
			toDelete.rewind();
			gl.glDeleteTextures(deleteCount, toDelete);
			toDelete.clear();
			deleteCount = 0;
		}
	}

	/** Forgets every name without GL calls (their GL context is gone). */
	public synchronized void clear() {
		keys.clear();
		names.clear();
		toDelete.clear();
		deleteCount = 0;
	}

	/** Frees every cached and queued name; GL thread only. */
	public synchronized void destroy(GL10 gl) {
		for (Integer name : names.values()) {
			queueDelete(name.intValue());
		}
		keys.clear();
		names.clear();
		deleteToBeDeletes(gl);
	}
}
