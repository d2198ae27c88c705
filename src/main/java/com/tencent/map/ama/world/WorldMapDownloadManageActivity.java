/*
 * Lists a country's offline city maps that have a non-zero status, each with a "删除" button, and
 * hands row touches to DeleteTouchListener. refreshList rebuilds the list from the offline manager
 * and closes the page as soon as nothing is left, so the page exists only while there is something
 * to manage.
 */
package com.tencent.map.ama.world;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.DownloadingProgressDrawCircle;
import com.tencent.map.ama.offlinedata.ui.SizeFormatter;
import com.tencent.map.ama.world.citymap.WorldCityInfo;
import com.tencent.map.ama.world.citymap.CountryInfo;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorldMapDownloadManageActivity extends BaseActivity {
	private ListView listView;
	private ManageAdapter adapter;
	/**
	 * Read from the intent under the key the download page also uses, and used as the filter on
	 * each rebuild.
	 */
	private CountryInfo country;
	private NavBarBuilder titleBar;
	/**
	 * Read directly by ManageAdapter, so refilling it is what changes the rows.
	 */
	private List tasks = new ArrayList();
	/**
	 * Same string as WorldMapDownloadActivity's key, which ManageOpenListener uses to pass the
	 * country.
	 */
	public static String EXTRA_COUNTRY_KEY = "EXTRA_COUUNTRY";

	@Override
	protected void initContentViews() {
		titleBar = NavBarBuilder.createWithTitleRes(this, R.string.manage);
		this.navBar = titleBar.getRootView();

		ManageActivityClickListener mcl = new ManageActivityClickListener(this);
		titleBar.getBackView().setOnClickListener(mcl);
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.world_map_download);
		listView = (ListView) navShadow.findViewById(R.id.list);
	}

	@Override
	protected void handleIntent(Intent intent) {
		country = (CountryInfo) intent.getSerializableExtra(EXTRA_COUNTRY_KEY);
		setupAdapter(country);
	}

	private void setupAdapter(CountryInfo data) {
		// The adapter must be set before refreshList, which notifies it.
		adapter = new ManageAdapter();
		listView.setAdapter(adapter);
		this.refreshList();
	}

	/**
	 * Rebuilds the list and finishes the activity when it comes out empty, including on the very
	 * first call.
	 */
	final void refreshList() {
		tasks.clear();
		List downloadedTasks = getDownloadedTasks(country);
		tasks.addAll(downloadedTasks);
		adapter.notifyDataSetChanged();
		if (tasks.size() == 0) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only redraws; it does not rebuild the list from the manager.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private List getDownloadedTasks(CountryInfo data) {
		List dataList = OfflineDataManager.getInstance().getItemsByType(4);
		List items = new ArrayList();
		for (Iterator it = dataList.iterator(); it.hasNext();) {
			OfflineDataItem entry = (OfflineDataItem) it.next();
			WorldCityInfo item = (WorldCityInfo) entry.content;
			// Same filter as the download page's manage button check, which keeps that button
			// disabled whenever this list would be empty.
			if (entry.getStatus() != 0 && item.country.equals(data)) {
				items.add(entry);
			}
		}
		return items;
	}

	class ManageAdapter extends BaseAdapter {
		// The outer activity, reached by the item listeners.
		final WorldMapDownloadManageActivity activity = WorldMapDownloadManageActivity.this;

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The badge and indicator are hidden once at inflation because bindItem never touches
			// them.
			if (convertView == null) {
				convertView = inflate(R.layout.world_map_download_list_item);

				ManageViewHolder holder = new ManageViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.sizeText = (TextView) convertView.findViewById(R.id.size);
				holder.englishText = (TextView) convertView.findViewById(R.id.english);
				holder.opGroup = convertView.findViewById(R.id.op_group);
				holder.actionButton = (Button) convertView.findViewById(R.id.btn);
				holder.progressButton = (DownloadingProgressDrawCircle) convertView.findViewById(R.id.progress_btn);
				holder.newFlag = (ImageView) convertView.findViewById(R.id.new_flag);
				holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);

				// 下载管理列表中不显示
				holder.newFlag.setVisibility(View.GONE);
				holder.indicator.setVisibility(View.GONE);
				convertView.setTag(holder);
			}

			ManageViewHolder holder = (ManageViewHolder) convertView.getTag();
			OfflineDataItem entry = (OfflineDataItem) this.getItem(position);
			bindItem(holder, entry);
			// A new listener on each bind keeps a recycled row tied to its current entry.
			holder.opGroup.setOnTouchListener(new DeleteTouchListener(this, entry));
			return convertView;
		}

		/**
		 * Every row gets the same "删除" button and a hidden progress ring, whatever the entry's
		 * status.
		 */
		private void bindItem(ManageViewHolder holder, OfflineDataItem entry) {
			holder.nameText.setText(entry.name);
			holder.sizeText.setText(SizeFormatter.format(entry.targetSize));
			WorldCityInfo item = (WorldCityInfo) entry.content;
			holder.englishText.setText(item.english);
			// 隐藏所有可切换的控件
			holder.actionButton.setVisibility(View.GONE);
			holder.progressButton.setVisibility(View.GONE);
			holder.actionButton.setText("删除");
			holder.actionButton.setVisibility(View.VISIBLE);
		}
	}

	class ManageViewHolder {
		TextView nameText;
		TextView sizeText;
		TextView englishText;
		View opGroup;
		Button actionButton;
		DownloadingProgressDrawCircle progressButton;
		ImageView newFlag;
		ImageView indicator;
	}

}
