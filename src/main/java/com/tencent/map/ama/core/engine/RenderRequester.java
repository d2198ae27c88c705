/*
 * Single-method interface that exposes requestRender to callers holding only this type.
 */
package com.tencent.map.ama.core.engine;

public interface RenderRequester {
	public void requestRender();
}
