/*
 * Shows a PhotoList as a grid of square rounded thumbnails, with an extra trailing cell while
 * fewer than 20 photos are present. getView draws that trailing cell as a photo icon. Every other
 * cell gets a placeholder that the cached bitmap replaces, and a cache miss queues a download into
 * the picture cache. Clicking a photo cell removes it from the list, refreshes the gallery and
 * sends the removed PhotoInfo to the handler.
 */
package com.tencent.map.plugin.worker.postoffice.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.postoffice.PostOfficeStateManager;
import com.tencent.map.plugin.worker.postoffice.view.PostOfficeGallery;
import com.tencent.qrom.map.R;

import java.io.File;

public class PhotoGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private int placeholderRes;
	private PhotoList data;
	private int thumbSize;
	private PostOfficeGallery gallery;
	private PostOfficeStateManager helper;
	private Downloader downloader;
	private DownloaderTaskListener downloadListener;
	private Handler handler;
	private File cacheDir;
	
	public PhotoGridAdapter(Context context, PostOfficeGallery gallery, int placeholderRes, int thumbSize, PostOfficeStateManager helper) {
		this.gallery = gallery;
		this.placeholderRes = placeholderRes;
		this.thumbSize = thumbSize;
		this.helper = helper;
		try {
			downloader = DownloaderFactory.getEaseDownloader();
			downloader.setDebug(false, false);
		} catch (DownloaderInitException e) {
			e.printStackTrace();
		}
		this.cacheDir = this.helper.getPicDir();
	}
	
	public void setData(PhotoList data) {
		this.data = data;
		gallery.refresh();
		gallery.setSelection(this.data.getSelected());
	}	
	
	public void setDownloadListener(DownloaderTaskListener downloadListener) {
		this.downloadListener = downloadListener;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Fewer than 20 photos add one trailing cell: 5 photos give 6 cells, 20 or more give exactly
	 * the photo count, and no data gives 0.
	 */
	@Override
	public int getCount() {
		int rs = 0;
		if(this.data != null && this.data.size() >= 20){
			rs = this.data == null ? 0 : this.data.size();
		}else{
			rs = this.data == null ? 0 : this.data.size() + 1;
		}
		return rs;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//UI stuff
		if (convertView == null) {
			convertView = PluginRes.getIns().getInflater(5, R.layout.postoffice_photo, parent, false);
		}
		ImageView image;
		// The trailing cell is the last position when the list holds under 20 photos, e.g.
		// position 5 of 6.
		if (position == getCount() - 1 && this.data.size() < 20) {
			image = sizeImageView(convertView.findViewById(R.id.photo_view), false);
			image.setImageBitmap(null);
			image.setBackgroundDrawable(PluginRes.getIns().getDrawable(5, R.drawable.postoffice_ic_photo));
		} else {
			image = sizeImageView(convertView.findViewById(R.id.photo_view), data.isSelected(position));
			image.setImageBitmap(null);
			// The background is cleared because a recycled view may have been the trailing cell
			// with its icon background.
			image.setBackgroundDrawable(null);
			
			String url = data.getPath(position);
			// placeholderRes must resolve to a BitmapDrawable, or the cast throws
			// ClassCastException.
			Bitmap bitmap = ((BitmapDrawable)PluginRes.getIns().getDrawable(5, placeholderRes)).getBitmap();
			image.setImageBitmap(PostOfficeStateManager.roundCorners(bitmap));
			if (url != null) {
				image.setTag(url);
				Bitmap cache = helper.getIconHelper().getCacheBitmap(url, cacheDir);
				// A miss queues a download while the rounded placeholder stays.
				if (cache == null) {
					try {
						if (downloader != null && cacheDir != null) {
							downloader.addNewTask(url,  cacheDir.getAbsolutePath(), helper.getIconHelper().getCacheBitmapName(url), downloadListener);
						}
					} catch (DownloaderAddTaskException e) {
						e.printStackTrace();					
					} 				
				} else {
					image.setImageBitmap(PostOfficeStateManager.roundCorners(cache));				
				}
			}
		}
		return convertView;
	}
	
	private ImageView sizeImageView(View view, boolean isSelected) {
		ImageView image = (ImageView)view;
		// thumbSize is a dimension resource; its size becomes both the width and the height of the
		// cell's image.
		final int size = (int) PluginRes.getIns().getDimension(5, thumbSize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		image.setLayoutParams(params);
		return image;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(data != null){
			// Only photo cells react; the trailing cell's position equals the photo count and is
			// ignored.
			if(data.size() > 0 && position < data.size()){
				// The PhotoInfo is read before removal so it can be sent; handler must already be
				// set, since it is used without a null check.
				PhotoInfo info = this.data.getItemAt(position);
				data.removeAt(position);
				gallery.refresh();	
				gallery.setSelection(data.getSelected());
				handler.obtainMessage(0, info).sendToTarget();		
				
			}
		}
	}

}
