package com.tencent.map.ama.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.map.common.view.CustomerDialogOld;
import com.tencent.qrom.map.R;

/**
 * Bottom sheet that lists share channels in a grid. Tapping a cell runs that item and closes the
 * dialog.
 */
public class ActionDialog extends CustomerDialogOld implements AdapterView.OnItemClickListener {

    private GridView gridView;

    private ShareItemAdapter adapter;

	public ActionDialog(Context context) {
		super(context);
		setTitle(R.string.dialog_title_operator);
		hideTitleView();
		// 窗口的动画样式
		Window window = getWindow();
		window.setWindowAnimations(R.style.ShareDialog);

		// 设置窗口显示坐标和大小
		window.getAttributes().x = 0;
		// Gravity BOTTOM puts the window at the screen's foot; x is 0 and the width fills the screen.
		// (A y of the display height placed it below the screen where the window is not moved back in.)
		window.getAttributes().gravity = android.view.Gravity.BOTTOM;
		window.getAttributes().width = LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected View createContentView() {
		View body = LayoutInflater.from(getContext()).inflate(R.layout.gridbody, null);
		gridView = (GridView)body.findViewById(R.id.grid);
		// 不要底部的确定按钮
		getPositiveButton().setVisibility(View.GONE);
		return body;
	}

	public void setShareAdapter(ShareItemAdapter adapter) {
		this.adapter = adapter;
		// gridView is only assigned in createContentView, so the content view must exist before
		// this is called.
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ShareItem item = (ShareItem)adapter.getItem(position);
		if(item != null) {
			item.execute();
		}
		// The dialog is dismissed on every tap, even when the position has no item.
		dismiss();
	}
}
