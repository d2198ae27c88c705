/*
 * Runnable posted by PoiFrontCard 500 ms after a button tap to re-enable its buttons.
 */
package com.tencent.map.ama.poi.ui.view;

/**
 * 还原卡片按钮的可点击状态
 *
 */
class ResetClickableTask implements Runnable {
	final PoiFrontCard card;

	ResetClickableTask(PoiFrontCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		this.card.clickable = true;
	}
}
