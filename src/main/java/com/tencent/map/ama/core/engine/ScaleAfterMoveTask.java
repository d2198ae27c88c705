/*
 * Second step of MoveThenScaleTask: animates a move and scale using that task's to point, scale
 * and callback.
 */
package com.tencent.map.ama.core.engine;

class ScaleAfterMoveTask implements Runnable {
	final MoveThenScaleTask task;
	ScaleAfterMoveTask(MoveThenScaleTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.controller.animateMoveAndScaleEx(task.to, task.scale, task.callback);
	}
}
