/*
 * Bottom-anchored, full-width menu dialog. setMenuItems fills its list and setItemClickListener
 * wraps its item taps. show starts autoDismissTimer and dismiss cancels it, so the timer only runs
 * while the dialog is up.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.map.common.view.ItemAdapter;
import com.tencent.qrom.map.R;

import java.util.List;

public class CarNavMenuDialog extends Dialog {

	Context              context;
	private ListView     listView;

	/**
	 * 显示时启动的倒计时
	 */
	CountDownTimer       autoDismissTimer = new CarNavMenuCountDownTimer(this, 5000L, 5000L);

	public CarNavMenuDialog(Context context) {
		this(context, R.style.Dialog);
	}

	public CarNavMenuDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.car_nav_menu_dialog, null);
		listView = (ListView) view.findViewById(R.id.list);
		Button negativeButton = (Button) view.findViewById(R.id.button_negative);
		negativeButton.setOnClickListener(new CarNavMenuClickListener(this));

		this.setContentView(view);
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.ShareDialog);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// The window sits at the screen's foot by its gravity, inside the screen.
		lp.gravity = android.view.Gravity.BOTTOM;
		// The width matches the screen, and x is zero, so the window is not shifted sideways.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	}

	public void setMenuItems(List titles, List iconIdList) {
		// The titles go both to ItemAdapter and, with the icon ids, to CarNavMenuAdapter.
		ItemAdapter listAdapter = new ItemAdapter(titles, new CarNavMenuAdapter(this, iconIdList, titles));
		listView.setAdapter(listAdapter);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(new CarNavMenuItemClickListener(this, listener));
	}

	@Override
	public void show() {
		super.show();
		// Started after super.show. The timer counts 5000 ms with an interval as long as the whole
		// count.
		autoDismissTimer.start();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		autoDismissTimer.cancel();
	}
}
