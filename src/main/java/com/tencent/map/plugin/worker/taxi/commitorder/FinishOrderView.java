/*
 * Shows the finish-order page, where the user rates the order with the agreement or complain
 * button, opens the legal notice, or goes back. initStateView takes the order ID from the
 * "orderid" extra. Each rating starts a CancelOrderTask on a new thread that sends action 6 or 5
 * to the server for that ID. Both rating buttons become unclickable on the first tap, so only one
 * rating is sent at a time; CancelOrderTask makes them clickable again only after a server error,
 * and returns to the map on success. The map's buttons are hidden while the page shows and
 * restored in offStateView.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

/**
 * 完成订单页面
 * 
 * 
 */
public class FinishOrderView extends TaxiViewState {
	private TextView titleText;
	private Button backButton;
	private Button personButton;
	/**
	 * Package-private so that CancelOrderTask can make them clickable again after a failed upload.
	 */
	Button agreementButton;
	Button complainButton;
	private TextView legalText;

	/**
	 * 订单的Id
	 */
	String orderId;

	public FinishOrderView(MapActivity mapActivity, ViewGroup rootView,
			TaxiStateManager stateManager) {
		super(mapActivity, stateManager);
	}

	@Override
	public View initView() {
		contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_finish_order);
		backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) contentView.findViewById(R.id.taxi_title);
		titleText.setText(PluginRes.getIns().getString(1, R.string.taxi_finish_order));
		personButton = (Button) contentView.findViewById(R.id.taxi_person);
		personButton.setVisibility(Button.INVISIBLE);
		agreementButton = (Button) contentView.findViewById(R.id.taxi_agreement);
		agreementButton.setOnClickListener(this);
		complainButton = (Button) contentView.findViewById(R.id.taxi_complain);
		complainButton.setOnClickListener(this);
		legalText = (TextView) contentView.findViewById(R.id.taxi_legal);
		legalText.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.taxi_complain: // 投诉
			submitFeedback(5);
			// Both buttons are disabled right after the upload starts, so a second tap cannot send
			// another rating while the first is pending.
			agreementButton.setClickable(false);
			complainButton.setClickable(false);
			
			break;
		case R.id.taxi_agreement: // 好评
			submitFeedback(6);
			agreementButton.setClickable(false);
			complainButton.setClickable(false);
			break;
		case R.id.taxi_legal: // 免责声明
			getTaxiStateManager().changeState(3, null);
			break;
		case R.id.taxi_btn_back: // 返回
			getTaxiStateManager().backState(null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackKey() {
		getTaxiStateManager().backState(null);
	}

	@Override
	public void initStateView(Intent intent) {
		// Without the extra, orderId keeps whatever value an earlier visit left.
		if (intent.hasExtra("orderid")) {
			orderId = intent.getStringExtra("orderid");
		}

		// 隐藏按钮
		PluginUtil.hideButtionInMap(mapActivity, -1);
	}

	@Override
	public void offStateView() {
		PluginUtil.showButtionInMap(mapActivity);
	}

	/**
	 * 给订单打分
	 * 
	 * @param action
	 */
	private void submitFeedback(final int action) {
		getTaxiStateManager().showToast(
				PluginRes.getIns().getString(1, R.string.taxi_toast_feedback_upload));
		new Thread(new CancelOrderTask(this, action)).start();
	}
}
