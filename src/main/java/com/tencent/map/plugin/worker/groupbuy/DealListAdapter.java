/*
 * List adapter that shows deal records in recycled row views and binds each row through a holder
 * cached in the view's tag. Each getView call shows a placeholder picture and records the holder
 * under the deal's small-image URL. It then hands the holder the picture directory, downloader,
 * download listener and item callback set beforehand. findHolder lets a download-completion
 * handler map a finished URL back to the row that asked for it. The adapter reads its own list
 * reference, so setItems needs a following notifyDataSetChanged before the list redraws.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.DealDetailInfo;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DealListAdapter extends ArrayAdapter {
	private int resId;

	/**
	 * Backs getCount and getItem in place of the ArrayAdapter's own storage, and is swapped
	 * wholesale by setItems.
	 */
	private List items;
	private Context context;

	/**
	 * Maps a small-image URL to the holder most recently bound for it; a later row with the same
	 * URL replaces the earlier entry.
	 */
	private HashMap holdersByUrl = new HashMap();
	/**
	 * Stays null when the plugin data directory is missing or absent on disk, and is passed to
	 * holders as null in that case.
	 */
	private File picDir = null;
	private Downloader downloader = null;
	private DownloaderTaskListener downloadListener;
	private GroupBuyStateManager itemCallback;

	public DealListAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.setContext(context);
		resId = textViewResourceId;
		this.items = objects;

		File rootDir = PluginUtil.getDataDir();
		if (rootDir != null && rootDir.exists()) {
			picDir = new File(rootDir, "GroupBuy/pic");
		}

		// If initialization fails, the stack trace is printed and downloader stays null, so
		// holders are handed a null downloader.
		try {
			downloader = DownloaderFactory.getEaseDownloader();
			downloader.setDebug(false, false);
		} catch (DownloaderInitException e) {
			e.printStackTrace();
		}
	}

	public void setItemCallback(GroupBuyStateManager itemCallback) {
		this.itemCallback = itemCallback;
	}

	public void setDownloadListener(DownloaderTaskListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public void setContext(Context context) {
		this.context = context;

	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DealItemViewHolder holder;
		if (convertView == null) {
			convertView = PluginRes.getIns().getInflater(2, resId, parent, false);
		}
		// A recycled view brings its holder in the tag, so the findViewById lookups below run once
		// per inflated view.
		holder = (DealItemViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new DealItemViewHolder();
			holder.dealImage = (ImageView) convertView
					.findViewById(R.id.groupbuy_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.groupbuy_name);
			holder.salesView = (TextView) convertView
					.findViewById(R.id.groupbuy_nums);
			holder.originalPriceView = (TextView) convertView
					.findViewById(R.id.groupbuy_old_price);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.groupbuy_price);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.groupbuy_distance);
			holder.regionView = (TextView) convertView
					.findViewById(R.id.groupbuy_region);
			convertView.setTag(holder);
		}

		holder.deal = (DealDetailInfo) getItem(position);
		// 先显示缺省图片，再尝试从缓存和文件中加载
		holder.dealImage.setImageDrawable(PluginRes.getIns().getDrawable(2, R.drawable.groupbuy_ic_pic));
		// Registered before bind, so a download that finishes for this URL can already find the
		// holder.
		holdersByUrl.put(holder.deal.sImagSmall_url, holder);
		holder.bind(picDir, downloader, downloadListener, itemCallback);
		return convertView;
	}

	public DealItemViewHolder findHolder(String url) {
		return (DealItemViewHolder) holdersByUrl.get(url);
	}
}
