package com.tencent.map.gl;

/**
 * Something whose GL model is rebuilt when marked dirty.
 */
public interface IDirtyManaged {
	boolean isDirty();

	void setDirtyFlag();

	void clearDirtyFlag();
}
