/*
 * Callback that receives a rotation value as a double through onRotationChanged.
 */
package com.tencent.map.ama.core.engine;

/**
 * @brief 地图旋转角度监听者
 */
public interface RotationChangeListener {
	void onRotationChanged(double rotate);
}
