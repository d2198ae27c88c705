/*
 * Modal map state for editing two common addresses, a start row and an end row. Each row opens
 * location input or a delete confirmation through CommonAddrManager. onNewIntent records where the
 * state was entered from and which input type and POI came with it. It may start location input at
 * once, and it passes the POI to setAddr. populate loads the saved list into the views. Changes
 * arrive through onAddrChanged, which redraws and posts a BackKeyRunnable. onBackKey hands the
 * chosen address back to a plugin caller, or the voice flag back to a voice caller, before
 * returning to the previous state.
 */
package com.tencent.map.ama.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class MapStateCommonAddr extends MapState implements View.OnClickListener,
		CommonAddrManager.CommonAddrListener {
	boolean fromMobileSetting;
	/**
	 * True only when the state was entered from mobile setting with a POI.
	 */
	boolean hasPoi;
	private boolean fromPlugin;
	private boolean fromVoice;
	/**
	 * A value of 1 selects the start row and 0 the end row, as onClick and onBackKey use them. A
	 * value of -1 means no type extra was given.
	 */
	private int inputType = 0;
	private String pluginList;
	private POI commonPoi;
	private ImageView backButton;
	private View fromLayout;
	private View toLayout;
	private TextView startAddrView;
	private TextView endAddrView;
	private ImageView startDelButton;
	private ImageView endDelButton;

	public MapStateCommonAddr(MapActivity context, MapState prevState,
			Intent intent) {
		super(context, prevState, intent);
	}

	@Override
	protected View inflateContentView(int container) {
		View content = mMapActivity.inflate(R.layout.common_addr_full);

		Button right = (Button)content.findViewById(R.id.right);
		right.setVisibility(View.GONE);
		
		TextView title = (TextView) content.findViewById(R.id.title);
		title.setText(R.string.common_addr_title);

		backButton = (ImageView) content.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		fromLayout = content.findViewById(R.id.from_layout);
		fromLayout.setOnClickListener(this);
		toLayout = content.findViewById(R.id.to_layout);
		toLayout.setOnClickListener(this);

		startAddrView = (TextView) content.findViewById(R.id.common_start);
		endAddrView = (TextView) content.findViewById(R.id.common_end);

		startDelButton = (ImageView) content
				.findViewById(R.id.common_start_del);
		startDelButton.setOnClickListener(this);

		endDelButton = (ImageView) content.findViewById(R.id.common_end_del);
		endDelButton.setOnClickListener(this);

		return content;
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		// fromVoice changes only when the extra is present, so an earlier true survives an intent
		// without it. The other fields below are reset each time.
		if (newIntent.hasExtra("ACTION_FROM_VIOCE")) {
			fromVoice = newIntent.getBooleanExtra(
					"ACTION_FROM_VIOCE", false);
		}

		fromMobileSetting = newIntent.getBooleanExtra(
				"ACTION_FROM_MOBILESETTING", false);
		if (newIntent.hasExtra("location_input_type")) {
			inputType = newIntent.getIntExtra(
					"location_input_type",
					0);
		} else {
			inputType = -1;
		}
		if (newIntent.hasExtra("ACTION_FROM_PLUGIN")) {
			fromPlugin = newIntent.getBooleanExtra(
					"ACTION_FROM_PLUGIN", false);
		} else {
			fromPlugin = false;
		}
		if (newIntent.hasExtra("ACTION_FROM_PLUGIN_LIST")) {
			pluginList = newIntent
					.getStringExtra("ACTION_FROM_PLUGIN_LIST");
		} else {
			pluginList = null;
		}
		if (newIntent.hasExtra("POI")) {
			commonPoi = (POI) newIntent
					.getSerializableExtra("POI");
		} else {
			commonPoi = null;
		}
		hasPoi = false;
		// Coming from mobile setting with a type but no POI opens location input at once. For
		// example, inputType 0 opens it for the end address.
		if (fromMobileSetting && inputType != -1 && commonPoi == null) {
			CommonAddrManager.getInstance().startLocationInput(mMapActivity,
					inputType);
		}
		if(fromMobileSetting && commonPoi != null){
			this.hasPoi = true;
		}
		CommonAddrManager.getInstance().setAddr(mMapActivity, commonPoi,
				inputType, startAddrView, endAddrView,this);
		// The superclass sees the intent only after these fields are set.
		super.onNewIntent(newIntent);
	}

	@Override
	public void populate() {
		ArrayList<com.tencent.map.ama.protocol.userprotocol.AddrInfo> addrList = CommonAddrManager.getInstance()
				.loadAddrList();
		CommonAddrManager.getInstance().initAddrs(mMapActivity, addrList,
				startAddrView, endAddrView, startDelButton, endDelButton,this);
		// From mobile setting with no input type there is nothing to edit, so the state closes as
		// soon as it is filled.
		if (fromMobileSetting && inputType == -1) {
			onBackKey();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackKey();
			break;
		case R.id.from_layout:
			CommonAddrManager.getInstance().startLocationInput(mMapActivity,
					1);
			break;
		case R.id.common_start_del:
			CommonAddrManager.getInstance().showConfirm(mMapActivity, true,this);
			break;
		case R.id.to_layout:
			CommonAddrManager.getInstance().startLocationInput(mMapActivity,
					0);
			break;
		case R.id.common_end_del:
			CommonAddrManager.getInstance().showConfirm(mMapActivity, false,this);
			break;
		}
	}

	@Override
	public void onBackKey() {
		if (fromPlugin) {
			Intent newIntent = new Intent();
			// With inputType -1 the plugin caller receives an empty intent. For inputType 1 it
			// gets the start address; any other value gets the end address.
			if(inputType != -1){
				newIntent.putExtra("location_input_type",
						inputType);
				if (pluginList != null && pluginList.length() > 0) {
					newIntent.putExtra("ACTION_FROM_PLUGIN_LIST",
							pluginList);
				}
				POI poi = null;
				if(inputType == 1){
					poi = CommonAddrManager.getInstance().getAddr(true);
				}else{
					poi = CommonAddrManager.getInstance().getAddr(false);
				}
				if(poi != null){
					newIntent.putExtra(
							"POI",
							inputType == 1 ? CommonAddrManager
									.getInstance().getAddr(true)
									: CommonAddrManager.getInstance().getAddr(
											false));
				}
			}
			mBackState.onNewIntent(newIntent);
		}
		if (fromVoice) {
			Intent newIntent = new Intent();
			newIntent.putExtra("ACTION_FROM_VIOCE", fromVoice);
			mBackState.onNewIntent(newIntent);
			// Reset so a later back press does not pass the voice flag again.
			fromVoice = false;
		}
		// Runs on every back press, before the superclass returns to the previous state.
		CommonAddrManager.getInstance().takeIntent();
		super.onBackKey();
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public void onAddrChanged(ArrayList list, final int what) {
		// Redraws the rows from the new list, then posts the back handling with the received what
		// value to the UI thread.
		CommonAddrManager.getInstance().initAddrs(mMapActivity, list,
				startAddrView, endAddrView, startDelButton, endDelButton,this);
		mMapActivity.runOnUiThread(new BackKeyRunnable(this, what));

	}

}
