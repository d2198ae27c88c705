/*
 * Shows a page of POIs in a ListView whose adapter wraps PoiListAdapter with footer support,
 * holding one footer at a time: either the pager or a fold summary row. Button and row clicks are
 * forwarded to a PageListener that is held only weakly, so its owner must keep it alive.
 * ImageLoadTask decodes a POI's first picture in the background, reading the bytes through JNI
 * from the city's resource file, and stores the result in the shared PoiBitmapCache keyed by list
 * position. Loading a new list or clearing the list therefore empties that cache.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.world.citymap.WorldCityInfo;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.ama.world.citymap.WorldMapDataInstaller;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.poi.PoiBitmapCache;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.view.HeaderFooterAdapter;
import com.tencent.map.service.poi.JNI;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PoiListPage extends FrameLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Weak, so this view does not keep the listener alive; once the listener is collected, the
	 * click handlers return without effect.
	 */
	private WeakReference pageListenerRef;

	private ListView listView;
	private PagerView pagerView;
	private HeaderFooterAdapter adapter;

	private TextView foldSummaryView;

	public PoiListPage(Context context) {
		this(context, null);
	}

	public PoiListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void onClick(View v) {
		PageListener listener = (PageListener) pageListenerRef.get();
		if (listener == null) {
			return;
		}

		// The pager buttons carry these ids from the footer layout; any other id is ignored.
		switch (v.getId()) {
		case R.id.prev_btn:
			listener.onPrevPage();
			break;
		case R.id.next_btn:
			listener.onNextPage();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		PageListener listener = (PageListener) pageListenerRef.get();
		if (listener == null) {
			return;
		}

		// The fold summary row is a footer recognised by identity; any other row passes its
		// adapter position unchanged.
		if (v == this.foldSummaryView) {
			listener.onFoldSummaryClick();
		} else {
			listener.onPoiSelected(position);
		}
	}

	public void setPoiList(List poiList) {
		// Cached bitmaps are keyed by position, so they must be dropped before new items take over
		// those positions.
		PoiBitmapCache.getInstance().clear();
		getAdapter().setItems(poiList);

	}

	public void clearPois() {
		PoiBitmapCache.getInstance().clear();
		getAdapter().clear();
		getAdapter().notifyDataSetChanged();
	}

	public void setSelectedPoiIndex(int index) {
		if (index < 0) {
			// Example: -1 becomes 0, selecting the first row.
			index = 0;
		}
		listView.setSelection(index);
	}

	public int getFirstVisiblePosition() {
		return listView.getFirstVisiblePosition();
	}

	public void showPager() {
		// The two footers are exclusive: showing one removes the other first.
		hideFoldSummary();
		getAdapter().addFooterView(pagerView);
	}

	public void hidePager() {
		getAdapter().removeFooterView(pagerView);
	}
	
	public void showFoldSummary() {
		getAdapter().removeFooterView(pagerView);
		
		if (foldSummaryView == null) {
			createFoldSummaryView();
		}

		getAdapter().addFooterView(foldSummaryView);
	}

	public void hideFoldSummary() {
		if (foldSummaryView != null) {
			getAdapter().removeFooterView(foldSummaryView);
		}
	}

	public void setFoldSummary(int summary) {
		// Created lazily so the count can be set before the row is shown; the text is the
		// fold_summary string formatted with the count.
		if (foldSummaryView == null) {
			createFoldSummaryView();
		}
		foldSummaryView.setText(getContext().getString(R.string.fold_summary, summary));
	}

	public void setPageNumber(int current, int total) {
		pagerView.setPageNumber(current, total);
	}

	public void setPageListener(PageListener listener) {
		this.pageListenerRef = new WeakReference(listener);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.poi_list_page, null);
		this.addView(v);

		this.listView = (ListView) this.findViewById(R.id.list);
		// getAdapter creates the adapter on first use, which happens here during construction.
		listView.setAdapter(getAdapter());
		listView.setOnItemClickListener(this);

		pagerView = new PagerView(context);
		// One listener serves both buttons; onClick tells them apart by id.
		pagerView.setOnClickListener(this);
	}
	
	private void createFoldSummaryView() {
		foldSummaryView = new TextView(getContext());
		foldSummaryView.setTextColor(getResources().getColor(R.color.des));
		foldSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.button_text));
		foldSummaryView.setGravity(Gravity.CENTER);
		foldSummaryView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.listitem_height));
		foldSummaryView
				.setBackgroundResource(R.drawable.listitem_bg);
	}

	private HeaderFooterAdapter getAdapter() {
		if (adapter == null) {
			adapter = new HeaderFooterAdapter(new PoiListAdapter(this));
		}
		return adapter;
	}

	/**
	 * Describes one image load: list position, target view and POI. isValid requires a
	 * non-negative position and both references present.
	 */
	class PoiImageRequest {
		int position = -1;
		ImageView imageView = null;
		WorldPoi poiData = null;

		public PoiImageRequest(int position, ImageView imageView,
				WorldPoi poiData) {
			this.position = position;
			this.imageView = imageView;
			this.poiData = poiData;
		}

		public boolean isValid() {
			return (position >= 0) && (imageView != null) && (poiData != null);
		}
	}

	/**
	 * loadBitmap runs in doInBackground and writes the position and view fields; onPostExecute
	 * reads them back on the UI thread once the background step has finished.
	 */
	class ImageLoadTask extends AsyncTaskBase {
		private ImageView imageView = null;
		private int position = -1;

		@Override
		protected Object doInBackground(Object... params) {
			Bitmap bitmap = loadBitmap((PoiImageRequest[]) params);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			showBitmap(bitmap);
		}

		protected Bitmap loadBitmap(PoiImageRequest... params) {
			Bitmap bitmap = null;
			// Only the first request is used.
			PoiImageRequest param = params[0];
			if (param == null || !param.isValid()) {
				return null;
			}

			position = param.position;
			imageView = param.imageView;

			WorldPoi poiData = param.poiData;
			bitmap = loadLocalBitmap(poiData);

			return bitmap;
		}

		protected void showBitmap(Bitmap bitmap) {
			// A null result shows the default drawable and drops the position from the cache, so a
			// stale bitmap is not reused. The view is updated only while it still shows this position.
			boolean current = listView.getPositionForView(imageView) == position;
			if (bitmap != null) {
				if (current) {
					imageView.setImageBitmap(bitmap);
				}
				PoiBitmapCache.getInstance().put(position, bitmap);
			} else {
				if (current) {
					imageView.setImageResource(R.drawable.world_poi_default);
				}
				PoiBitmapCache.getInstance().remove(position);
			}
		}

		private Bitmap loadLocalBitmap(WorldPoi poiData) {
			// Only the first picture name is loaded; no pictures or a blank name gives null.
			ArrayList pictures = (ArrayList) poiData.pictures;
			if (pictures == null || pictures.isEmpty()) {
				return null;
			}

			String pics = (String) pictures.get(0);
			if (StringUtils.isBlank(pics)) {
				return null;
			}

			Bitmap bitmap = null;
			try {
				// The POI's city name locates the city, and that city's resource file must exist
				// on disk before JNI reads the picture bytes from its path. A missing city or file
				// gives null, as does a FileNotFoundException.
				WorldCityInfo city = WorldCityStore.getInstance().findCityByName(
						poiData.city);
				if (city != null) {
					File res = WorldMapDataInstaller.getResFile(city.pinyin);
					if (res != null && res.exists()) {
						String dir = res.getAbsolutePath();
						bitmap = decodeRichData(dir, pics);
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		private Bitmap decodeRichData(String dir, String url) {
			byte[] buffer = JNI.getPoiRichData(dir, url);
			// Null or empty data means there is no picture.
			if (buffer == null || buffer.length <= 0) {
				return null;
			}

			int size = PoiListPage.this.getContext().getResources().getDimensionPixelOffset(
					R.dimen.world_poi_pic_size);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.outWidth = size;
			opts.outHeight = size;
			opts.inJustDecodeBounds = false;

			Bitmap bitmap = null;
			try {
				// Decodes the whole image, because inJustDecodeBounds is false.
				bitmap = BitmapFactory.decodeByteArray(buffer, 0,
						buffer.length, opts);
			} catch (Throwable t) {
				// Any failure, including OutOfMemoryError, empties the whole shared cache and
				// yields null, which showBitmap treats as no picture.
				PoiBitmapCache.getInstance().clear();
				
				t.printStackTrace();
			}

			return bitmap;
		}

	}

	/**
	 * Groups the child views of one list row.
	 */
	class ViewHolder {
		TextView titleView;
		TextView addressView;
		TextView categoryView;
		TextView distanceView;
		LabelView labelView;
		ImageView imageView;
		View[] extraViews;
	}

	public static interface PageListener {
		/**
		 * Clicked previous page button
		 */
		public void onPrevPage();

		/**
		 * Clicked next page button
		 */
		public void onNextPage();

		/**
		 * Receives the row's adapter position as passed to onItemClick.
		 */
		public void onPoiSelected(int position);

		public void onFoldSummaryClick();
	}

}
