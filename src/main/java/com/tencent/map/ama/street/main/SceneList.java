/*
 * Holds one scenic area's list of view poses, which index is current and whether the list is
 * unloaded, loading or loaded. A loader calls startLoading before fetching and setScenes once data
 * arrives; setScenes marks the list loaded at once.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.model.ViewPose;

import java.util.ArrayList;

public class SceneList {

	private ArrayList scenes;
	private int currentIndex;
	private int loadState;

	public SceneList() {
		currentIndex = -1; // No current scene initially
		loadState = 0; // Not loaded
	}

	public synchronized ViewPose getScene(int index) {
		// Negative or out-of-range indexes, including the initial -1, and a list not yet set all
		// give null rather than an exception.
		return (scenes != null && index >= 0 && index < scenes.size()) ? (ViewPose) scenes.get(index) : null;
	}

	public synchronized int getSceneCount() {
		return scenes == null ? 0 : scenes.size();
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public boolean isCurrent(int index) {
		return currentIndex == index;
	}

	public ViewPose getCurrentScene() {
		return getScene(currentIndex);
	}

	public int getCurrentIndexValue() {
		return currentIndex;
	}

	public synchronized void setScenes(ArrayList scenes) {
		this.scenes = scenes;
		loadState = 2; // Loaded
	}

	public synchronized boolean isLoaded() {
		return loadState == 2;
	}

	public boolean isLoading() {
		return loadState == 1;
	}

	public void startLoading() {
		loadState = 1; // Loading
	}
}
