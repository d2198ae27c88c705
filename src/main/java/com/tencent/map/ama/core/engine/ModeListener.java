package com.tencent.map.ama.core.engine;

/**
 * Told when the map controller's mode value changes (the level passed to onModeChanged).
 */
public interface ModeListener {
	void onModeChanged(int mode);
}
