/*
 * Pushes a new favorites list into the adapter through the activity's static listener, then fits
 * the screen to it. An empty list shows the empty notice, disables delete, clear and edit, resets
 * the edit button text and hides the bottom bar; a non-empty list hides the notice and enables
 * those buttons. It touches views, so it must run on the UI thread.
 */
package com.tencent.map.ama.world.favorites;

import android.view.View;
import android.widget.Button;

import com.tencent.qrom.map.R;

import java.util.List;

/**
 * 根据收藏数据刷新界面
 * 
 */
class FavoritesUiUpdater implements Runnable {

	 final FavoritesActivity activity;
	 final List list;
	/**
	 * 创建界面刷新任务
	 * @param activity UI
	 * @param list    数据集
	 */
	FavoritesUiUpdater(FavoritesActivity activity,List list){
		this.activity=activity;
		this.list=list;
	}
    public void run() {
		FavoritesActivity.listener.onListChanged(list);
		
		if (list.size() == 0) {
        activity.navShadow.findViewById(R.id.my_favorites_empty).setVisibility(View.VISIBLE);
			activity.deleteButton.setEnabled(false);
			activity.clearButton.setEnabled(false);
			((Button)activity.editButton).setText(R.string.edit);
			activity.editButton.setEnabled(false);
			activity.hideBottomBar();
		} 
		else {
			activity.navShadow.findViewById(R.id.my_favorites_empty).setVisibility(View.GONE);
			activity.deleteButton.setEnabled(true);
			activity.clearButton.setEnabled(true);
			activity.editButton.setEnabled(true);
		}

		// Dismissing here ends the progress dialog that loadFavorites may have shown while a load
		// was running.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		activity.updateDeleteButton();
	}
}
