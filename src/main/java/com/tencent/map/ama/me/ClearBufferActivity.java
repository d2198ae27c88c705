/*
 * Shows how much cached data each of four buffer kinds holds (street view, satellite, route and
 * map) plus their total, and lets the user clear one kind or all of them. When an intent arrives,
 * ComputeSizeTask measures each kind off the UI thread through StorageCleaner and publishes each
 * size to its row as soon as it is known, then publishes the total. Tapping a row stores a type
 * code from 1 to 5 in selectedType and opens a confirmation dialog. ClearCacheTask then clears
 * that type and subtracts the stored size from the running total. The size fields and totalSize
 * are shared by both tasks, so the rows can be updated after a clear without measuring again.
 */
package com.tencent.map.ama.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

public class ClearBufferActivity extends BaseActivity implements View.OnClickListener {

	private View titleBar = null;
	private ClearBufferItemView streetViewItem = null;
	private ClearBufferItemView satelliteItem = null;
	private ClearBufferItemView routeItem = null;
	private ClearBufferItemView mapItem = null;
	private ClearBufferItemView allItem = null;
	/**
	 * Type code of the last row tapped: 1 street view, 2 satellite, 3 route, 4 map, 5 all. It is
	 * -1 until a row is tapped.
	 */
	int selectedType = -1;
	private ProgressDialog progressDialog;

	private ConfirmDialog confirmDialog = null;

	/**
	 * Sum of the four measured sizes. ComputeSizeTask adds to it, ClearCacheTask subtracts from
	 * it, and the all row shows it.
	 */
	private long totalSize = 0;
	private long streetViewSize = 0;
	private long satelliteSize = 0;
	private long routeSize = 0;
	private long mapSize = 0;

	public static Intent createIntent(Context context) {
		return new Intent(context, ClearBufferActivity.class);
	}

	@Override
	protected void initContentViews() {
		NavBarBuilder titleBuilder = NavBarBuilder.createWithTitleRes(this, R.string.clear_data);
		titleBar = titleBuilder.getBackView();
		titleBar.setOnClickListener(this);
		navBar = titleBuilder.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.setting_clearbuffer);

		streetViewItem = (ClearBufferItemView) navShadow.findViewById(R.id.street_view_buffer);
		streetViewItem.setBackgroundResource(R.drawable.detail_button_top_bg);
		streetViewItem.setName(R.string.street_view_buffer);
		streetViewItem.setOnClickListener(this);

		satelliteItem = (ClearBufferItemView) navShadow.findViewById(R.id.satellite_buffer);
		satelliteItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
		satelliteItem.setName(R.string.satellite_buffer);
		satelliteItem.setOnClickListener(this);

		routeItem = (ClearBufferItemView) navShadow.findViewById(R.id.route_buffer);
		routeItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
		routeItem.setName(R.string.route_buffer);
		routeItem.setOnClickListener(this);

		mapItem = (ClearBufferItemView) navShadow.findViewById(R.id.map_buffer);
		mapItem.setBackgroundResource(R.drawable.detail_button_bottom_bg);
		mapItem.setName(R.string.map_buffer);
		mapItem.setOnClickListener(this);

		allItem = (ClearBufferItemView) navShadow.findViewById(R.id.all_buffer);
		allItem.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);
		allItem.setName(R.string.all_buffer);
		allItem.setOnClickListener(this);

		initItems();
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Reset before measuring because computeCacheSize adds each size to totalSize. Without the
		// reset, a second intent would count every size twice.
		totalSize = 0;
		new ComputeSizeTask().execute();
	}

	private void initItems() {

	}

	@Override
	public void onClick(View v) {
		int tips = 0;
		// The back arrow returns before any dialog is shown. Every other id reaches
		// showConfirmDialog with the message that matches its row.
		switch (v.getId()) {
		case R.id.back:
			finishToBackActivity();
			return;
		case R.id.street_view_buffer:
			tips = R.string.delete_streetview_buffer_des;
			selectedType = 1;
			break;
		case R.id.satellite_buffer:
			tips = R.string.delete_satellite_buffer_des;
			selectedType = 2;
			break;
		case R.id.route_buffer:
			tips = R.string.delete_route_buffer_des;
			selectedType = 3;
			break;
		case R.id.map_buffer:
			tips = R.string.delete_map_buffer_des;
			selectedType = 4;
			break;
		case R.id.all_buffer:
			tips = R.string.delete_all_buffer_des;
			selectedType = 5;
			break;
		default:
			break;
		}
		showConfirmDialog(tips);
	}

	private void showConfirmDialog(int idDes) {
		// The dialog is created once and reused. Its title, message, buttons and listener are set
		// again on each call, so it reflects the row tapped last.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
		}
		String des = getString(idDes);
		confirmDialog.setTitle(R.string.delete_buffer_title);
		confirmDialog.setMsg(des);
		confirmDialog.setPositiveButton(R.string.confirm);
		confirmDialog.setNegativeButton(R.string.cancel);
		confirmDialog.setListener(new ClearBufferListener(this));
		confirmDialog.show();
	}

	/**
	 * Clears one buffer type in the background while a progress dialog is up, then updates the
	 * rows and totals on the UI thread.
	 */
	class ClearCacheTask extends AsyncTaskBase<Void, Void, Void> {
		private int bufferType = 0;

		public ClearCacheTask(int type) {
			bufferType = type;
		}

		@Override
		protected void onPreExecute() {
			showDeleteProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The map engine is locked only while StorageCleaner removes the data. The map's data
			// cache is cleared after unlocking.
			MapActivity.tencentMap.lockEngine();
			StorageCleaner.clearCache(bufferType);
			MapActivity.tencentMap.unlockEngine();
			MapActivity.tencentMap.clearDataCache();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A single type zeroes its row and subtracts its stored size from the total. With
			// totalSize 100 and satelliteSize 20, clearing type 2 leaves the all row showing 80.
			// Type 5 zeroes every row and every size. Because setSize(0) disables a row, a cleared
			// row cannot be tapped again.
			switch (bufferType) {
			case 1:
				streetViewItem.setSize(0);
				totalSize = totalSize - streetViewSize;
				streetViewSize = 0;
				allItem.setSize(totalSize);
				break;
			case 2:
				satelliteItem.setSize(0);
				totalSize = totalSize - satelliteSize;
				satelliteSize = 0;
				allItem.setSize(totalSize);
				break;
			case 3:
				routeItem.setSize(0);
				totalSize = totalSize - routeSize;
				routeSize = 0;
				allItem.setSize(totalSize);
				break;
			case 4:
				mapItem.setSize(0);
				totalSize = totalSize - mapSize;
				mapSize = 0;
				allItem.setSize(totalSize);
				break;

			case 5:
				streetViewItem.setSize(0);
				satelliteItem.setSize(0);
				routeItem.setSize(0);
				mapItem.setSize(0);
				allItem.setSize(0);
				totalSize = 0;
				streetViewSize = 0;
				satelliteSize = 0;
				routeSize = 0;
				mapSize = 0;
				break;
			default:
				break;
			}

			// Dismissed last, so the dialog stays up until the rows show the result of the clear.
			dismissDeleteProgress();
		}
	}

	private void showDeleteProgress() {
		// Built once and reused. It is not cancelable, so the user cannot close it before the
		// clear finishes.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.is_deleting));
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	public void dismissDeleteProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 计算全部大小的任务
	 */
	private class ComputeSizeTask extends AsyncTaskBase<Void, SizeEntry, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Each call publishes its own row at once and stores the size for later subtraction.
			// The total is published last as type 5. For example, sizes 10, 20, 30 and 40 give an
			// all row of 100.
			streetViewSize = computeCacheSize(1);
			satelliteSize = computeCacheSize(2);
			routeSize = computeCacheSize(3);
			mapSize = computeCacheSize(4);
			publishProgress(new SizeEntry(totalSize, 5));
			return null;
		}

		@Override
		protected void onProgressUpdate(SizeEntry... progress) {
			// Runs on the UI thread and routes each entry to the row that matches its type code.
			if (progress[0] != null) {
				switch (progress[0].type) {
				case 2:
					satelliteItem.setSize(progress[0].size);
					break;
				case 1:
					streetViewItem.setSize(progress[0].size);
					break;
				case 3:
					routeItem.setSize(progress[0].size);
					break;
				case 4:
					mapItem.setSize(progress[0].size);
					break;
				case 5:
					allItem.setSize(progress[0].size);
					break;
				default:
					break;
				}
			}
		}

		private long computeCacheSize(int type) {
			long size;
			// A failed measurement counts as 0. It is still published, so its row shows 0K and is
			// disabled, and nothing is added to totalSize.
			try {
				size = StorageCleaner.getCacheSize(type);
				totalSize = totalSize + size;
			} catch (Exception e) {
				size = 0;
			}
			publishProgress(new SizeEntry(size, type));
			return size;
		}
	}

	/**
	 * Pairs a size with its type code so that one progress callback can update any row.
	 */
	private class SizeEntry {
		public long size;
		public int type;

		public SizeEntry(long s, int t) {
			size = s;
			type = t;
		}
	}

}
