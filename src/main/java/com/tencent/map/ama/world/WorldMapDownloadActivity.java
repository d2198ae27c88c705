/*
 * Lists a country's offline city maps (manager items of type 4 whose city belongs to the country
 * from the intent) with a status-dependent button or progress ring on each row. Taps and retries
 * go through a storage check and a network check, which may ask for confirmation on non-WiFi,
 * before the manager starts the download. Between onResume and onPause the activity is a download
 * listener, and every callback posts a list refresh to the UI thread. The title button opens the
 * management page and is enabled only while some listed item has a non-zero status.
 */
package com.tencent.map.ama.world;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.DownloadingProgressDrawCircle;
import com.tencent.map.ama.offlinedata.ui.SizeFormatter;
import com.tencent.map.ama.world.citymap.WorldCityInfo;
import com.tencent.map.ama.world.citymap.CountryInfo;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 国家图分国家列表下载页面
 */
public class WorldMapDownloadActivity extends BaseActivity implements OfflineDataManager.DownloadListener {
	/**
	 * Read from the intent and possibly null. It drives the title, the item filter and the manage
	 * button.
	 */
	CountryInfo country;
	private ListView listView;
	DownloadAdapter adapter;
	private NavBarBuilder titleBar;
	private ConfirmDialog networkDialog;
	/**
	 * Value of the per-country flag before this visit, so the new badges appear only on a
	 * country's first visit.
	 */
	private boolean hasEnteredCountry;
	/**
	 * Shared with the adapter by reference, so clearing and refilling it changes what the list
	 * shows.
	 */
	private List tasks = new ArrayList();
	/**
	 * Same string as the management page's key, so the country can be handed between the two
	 * pages.
	 */
	public static String EXTRA_COUNTRY_KEY = "EXTRA_COUUNTRY";

	@Override
	protected void initContentViews() {
		titleBar = NavBarBuilder.createWithButtonRes(this, R.string.world_map, R.string.manage);
		this.navBar = titleBar.getRootView();
		DownloadBackListener bl = new DownloadBackListener(this);
		titleBar.getBackView().setOnClickListener(bl);

		ManageOpenListener ml = new ManageOpenListener(this);
		titleBar.getButton().setOnClickListener(ml);
	}

	@Override
	protected void initNavigationViews() {
		// setupCountryList uses listView and titleBar, so these views must exist before
		// handleIntent runs.
		navShadow = inflate(R.layout.world_map_download);
		listView = (ListView) navShadow.findViewById(R.id.list);
		// One dialog is built once and reused, with only its listener replaced before each show.
		networkDialog = new ConfirmDialog(this);
		networkDialog.setMsg(R.string.offline_network_check_msg);
		networkDialog.hideTitleView();
		networkDialog.setPositiveButton(R.string.offline_network_check_sure);
		networkDialog.setNegativeButton(R.string.offline_network_check_cancel);
	}

	@Override
	protected void handleIntent(Intent intent) {
		country = (CountryInfo) intent.getSerializableExtra(EXTRA_COUNTRY_KEY);

		// 配置适配器
		setupCountryList(country);

		// 标记国家是否已进入过
		if (country != null) {
			// The flag is read before it is set to true, so hasEnteredCountry is false only on the
			// first entry.
			hasEnteredCountry = WorldMapSettings.getInstance().getFlag(
					"HAS_ENTER_WORLD_COUNTRY_" + country.pinyin);
			WorldMapSettings.getInstance().setFlag("HAS_ENTER_WORLD_COUNTRY_" + country.pinyin, true);
		}
	}

	private void setupCountryList(CountryInfo data) {
		if (data != null) {
			titleBar.setTitle(data.name);
		}
		// Clearing before refilling keeps repeated calls from duplicating rows, and a new adapter
		// is attached each time.
		tasks.clear();
		List countryTasks = this.getCountryTasks(data);
		tasks.addAll(countryTasks);
		adapter = new DownloadAdapter(tasks);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OfflineDataManager.getInstance().addDownloadListener(this);
		// Refreshes the button and rows here because the listener is removed in onPause, so
		// changes made while paused were missed.
		this.updateDownloadButton();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		OfflineDataManager.getInstance().removeDownloadListener(this);
	}

	final void updateDownloadButton() {
		// The management page lists exactly the items with a non-zero status, so the button is
		// disabled when that page would be empty.
		boolean state = this.isCountryDownloading(country);
		titleBar.getButton().setEnabled(state);
	}

	private boolean isCountryDownloading(CountryInfo data) {
		boolean ret = false;
		for (Iterator it = tasks.iterator(); it.hasNext();) {
			OfflineDataItem entry = (OfflineDataItem) it.next();
			WorldCityInfo item = (WorldCityInfo) entry.content;
			// The first matching item ends the loop, and an empty list gives false.
			if (entry.getStatus() != 0 && item.country.equals(data)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private List getCountryTasks(CountryInfo data) {
		// Items of type 4 carry a WorldCityInfo in content, and only those whose country equals
		// the given one are kept.
		List dataList = OfflineDataManager.getInstance().getItemsByType(4);
		List items = new ArrayList();
		for (Iterator it = dataList.iterator(); it.hasNext();) {
			OfflineDataItem entry = (OfflineDataItem) it.next();
			WorldCityInfo item = (WorldCityInfo) entry.content;
			if (item.country.equals(data)) {
				items.add(entry);
			}
		}
		return items;
	}

	void onTaskClick(OfflineDataItem entry) {
		// Tap and retry take the same checked path to a download start.
		checkNetworkAndStart(entry);
	}

	final void cancelTask(OfflineDataItem entry) {
		// Cancel pauses the task rather than removing it.
		OfflineDataManager.getInstance().pauseTask(entry);
	}

	final void onTaskRetry(OfflineDataItem entry) {
		checkNetworkAndStart(entry);
	}

	private void checkNetworkAndStart(OfflineDataItem entry) {
		// Storage is checked first, so with too little space neither the network toast nor the
		// dialog appears.
		if (!this.hasEnoughStorage()) {
			return;
		}
		// No network gives a toast. Non-WiFi while refreshEnabled is set gives the confirmation
		// dialog. Otherwise the download starts at once.
		NetworkInfo info = NetUtil.getNetworkInfo();
		if (info == null) {
			Toast.makeText(this, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
		} else if (OfflineDataManager.getInstance().refreshEnabled && info.getType() != ConnectivityManager.TYPE_WIFI) {
			networkDialog.setListener(new NetworkConfirmListener(this, entry));
			networkDialog.show();
		} else {
			this.startTask(entry);
		}
	}

	/**
	 * Progress is zeroed and the city downloads in progress are paused as pending before starting,
	 * so the progress ring redraws from its minimum.
	 */
	final void startTask(OfflineDataItem entry) {
		// With curSize at 0, calcProgress returns its 0.03 floor for any positive targetSize until
		// progress arrives.
		entry.curSize = 0;
		OfflineDataManager.getInstance().getTaskQueue().getPendingTasks();
		OfflineDataManager.getInstance().startDownload(entry);
	}

	private boolean hasEnoughStorage() {
		boolean ret = true;
		// The limit is 150 * 1024 * 1024 = 157286400 bytes, and space exactly at that limit is
		// also rejected.
		if (OfflineDataManager.getInstance().getAvailableSpace() <= 150 * 1024 * 1024) {
			Toast.makeText(this, getString(R.string.offline_storage_less), Toast.LENGTH_SHORT).show();
			ret = false;
		}
		return ret;
	}

	final void openCountryMap(OfflineDataItem entry) {
		WorldCityInfo obj = (WorldCityInfo) entry.content;

		CountryInfo countryInfo = obj.country;

		// Opens the map screen for the item's city, passing its country and city as objects and as
		// JSON, its center, scale and bounds. It also passes this page's class and extras as the
		// back target.
		Intent intent = MapActivity.getIntentToMe(21, this);
		intent.putExtra("EXTRA_BACK_ACTIVITY", WorldMapDownloadActivity.class.getName());
		intent.putExtra(EXTRA_COUNTRY_KEY, countryInfo);
		intent.putExtra("EXTRA_WORLD_MAP_COUNTRY", countryInfo.toJson());
		intent.putExtra("EXTRA_WORLD_MAP_CITY", obj.toJson());
		intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", this.getIntent().getExtras());
		// 用于定位到这个城市中心点
		intent.putExtra("EXTRA_CENTER", obj.center);
		intent.putExtra("EXTRA_SCALElEVEL", obj.scale);
		intent.putExtra("EXTRA_ROTATE_ANGLE", 1.1754944e-38F);
		intent.putExtra("EXTRA_SKEW_ANGLE", 0);
		intent.putExtra("EXTRA_BOUNDARY", obj.bounds);
		intent.putExtra("EXTRA_MODE", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void refreshUi() {
		// runOnUiThread runs the refresh at once on the UI thread and posts it otherwise, so
		// callbacks from any thread can update the list.
		this.runOnUiThread(new DownloadRefreshTask(this));
	}

	@Override
	public void onStatusChanged(OfflineDataItem entry, int oldStatus, int newStatus) {
		refreshUi();
	}

	@Override
	public void onProgress(OfflineDataItem entry, long curSize, long targetSize) {
		refreshUi();
	}

	@Override
	public void onTaskUpdated(OfflineDataItem entry) {
		refreshUi();
	}

	@Override
	public void onTaskDeleted(OfflineDataItem entry) {
		refreshUi();
	}

	@Override
	public void finishToBackActivity() {
		super.finishToBackActivity();
	}

	/**
	 * Adapter over the activity's shared task list that recycles row views through a view holder
	 * kept in the tag.
	 */
	class DownloadAdapter extends BaseAdapter {
		// The outer activity, reached by the item listeners.
		final WorldMapDownloadActivity activity = WorldMapDownloadActivity.this;

		List items;

		DownloadAdapter(List items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The view lookups run only when a row is first inflated; recycled rows reuse the
			// holder from their tag.
			if (convertView == null) {
				convertView = inflate(R.layout.world_map_download_list_item);

				DownloadViewHolder holder = new DownloadViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.englishText = (TextView) convertView.findViewById(R.id.english);
				holder.sizeText = (TextView) convertView.findViewById(R.id.size);
				holder.opGroup = convertView.findViewById(R.id.op_group);
				holder.actionButton = (Button) convertView.findViewById(R.id.btn);
				holder.progressButton = (DownloadingProgressDrawCircle) convertView.findViewById(R.id.progress_btn);
				holder.statusText = (TextView) convertView.findViewById(R.id.status);
				holder.newFlag = (ImageView) convertView.findViewById(R.id.new_flag);
				holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
				convertView.setTag(holder);
			}

			DownloadViewHolder holder = (DownloadViewHolder) convertView.getTag();
			OfflineDataItem entry = (OfflineDataItem) this.getItem(position);
			this.bindItem(holder, entry);
			// Listeners are recreated on each bind so a recycled row acts on its current entry,
			// not on the one it showed before.
			convertView.setOnClickListener(new DownloadItemClickListener(this, entry));
			holder.opGroup.setOnTouchListener(new DownloadItemTouchListener(this, entry));
			return convertView;
		}

		/**
		 * Every switchable widget is reset before the status is applied, because a recycled row
		 * keeps the previous entry's state.
		 */
		private void bindItem(DownloadViewHolder holder, OfflineDataItem entry) {
			WorldCityInfo item = (WorldCityInfo) entry.content;
			holder.nameText.setText(entry.name);
			holder.englishText.setText(item.english);
			holder.sizeText.setText(SizeFormatter.format(entry.targetSize));
			// 隐藏所有可切换的控件
			holder.actionButton.setVisibility(View.GONE);
			holder.progressButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.opGroup.setVisibility(View.GONE);
			holder.newFlag.setVisibility(View.GONE);
			holder.indicator.setVisibility(View.INVISIBLE);
			float angle = this.calcProgress(entry);
			holder.progressButton.setAngle(angle);

			// The badge needs a first visit, status 0, and the city either in the recent list or
			// having a new version.
			if (!hasEnteredCountry && (WorldCityStore.getInstance().getRecentPois().contains(item) || entry.getHasNewVersion())
					&& entry.getStatus() == 0) {
				holder.newFlag.setVisibility(View.VISIBLE);
			}

			if (entry.getStatus() == 5) {
				holder.indicator.setVisibility(View.VISIBLE);
			}

			// The first matching branch wins. Status 5 with a new version shows "更新", otherwise
			// status 5 shows "打开". Statuses 2 and 3 show the ring stopped or running, status 1
			// shows waiting text with the op group hidden, status 6 shows "重试", and any other
			// status leaves all controls hidden.
			if (entry.getStatus() == 0) {
				holder.actionButton.setText("下载");
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 2) {
				holder.progressButton.setRunning(false);
				holder.progressButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 1) {
				holder.statusText.setText(R.string.offline_status_waiting);
				holder.statusText.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 3) {
				holder.progressButton.setRunning(true);
				holder.progressButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 5 && entry.getHasNewVersion()) {
				holder.actionButton.setText("更新");
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 5 && entry.getHasNewVersion()) {
				holder.actionButton.setText("更新");
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 6) {
				holder.actionButton.setText("重试");
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			} else if (entry.getStatus() == 5) {
				holder.actionButton.setText("打开");
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.opGroup.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * The ratio is raised to at least 0.03 so a started download shows visible progress.
		 * Example: 1 MB of 100 MB gives 0.01, raised to 0.03; a targetSize of 0 gives 0.
		 */
		private float calcProgress(OfflineDataItem entry) {
			float ratio = 0f;
			if (entry.targetSize > 0) {
				ratio = entry.curSize / (float) entry.targetSize;
				if (ratio < 0.03f) {
					ratio = 0.03f;
				}
			}

			return ratio;
		}
	}

	/**
	 * Caches one row's widget lookups so recycled rows skip findViewById.
	 */
	class DownloadViewHolder {
		TextView nameText;
		TextView sizeText;
		TextView englishText;
		TextView statusText;
		View opGroup;
		Button actionButton;
		DownloadingProgressDrawCircle progressButton;
		ImageView newFlag;
		ImageView indicator;
	}

}
