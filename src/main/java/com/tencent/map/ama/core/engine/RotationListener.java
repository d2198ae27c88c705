/*
 * Declares the same onRotationChanged(double) signature as RotationChangeListener, but as a
 * separate type.
 */
package com.tencent.map.ama.core.engine;

/**
 * @brief 地图旋转角度监听接口
 */
public interface RotationListener {
	void onRotationChanged(double rotate);
}
