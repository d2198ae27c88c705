/*
 * Feeds a PhotoList into a gallery strip of rounded photo previews and relays clicks as
 * selections. setData swaps the list and restores the gallery's selection. getView shows a
 * placeholder, then either shows the cached bitmap with a border marking the selected item or
 * queues a download into the picture cache. onItemClick records the selection and sends the chosen
 * PhotoInfo to the optional handler.
 */
package com.tencent.map.plugin.worker.postoffice.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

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

public class PhotoGalleryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private int placeholderRes;
	private PhotoList data;
	private PostOfficeGallery gallery;
	private PostOfficeStateManager helper;
	private Downloader downloader;
	private DownloaderTaskListener downloadListener;
	private Handler handler;
	private File cacheDir;
	
	public PhotoGalleryAdapter(Context context, PostOfficeGallery gallery, int placeholderRes, PostOfficeStateManager helper) {
		this.gallery = gallery;
		this.placeholderRes = placeholderRes;
		this.helper = helper;
		try {
			downloader = DownloaderFactory.getEaseDownloader();
			downloader.setDebug(false, false);
		} catch (DownloaderInitException e) {
			e.printStackTrace();
		}
		this.cacheDir = this.helper.getPicDir();
	}
	
	/**
	 * data must be non-null; the gallery is refreshed before the saved selection, which is -1 when
	 * nothing was chosen, is reapplied.
	 */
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
	
	@Override
	public int getCount() {
		return this.data == null ? 0 : this.data.size();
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
			convertView = PluginRes.getIns().getInflater(5, R.layout.postoffice_pre_photo, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_view);
		image.setImageBitmap(null);
		ImageView newFlag = (ImageView) convertView.findViewById(R.id.new_flag);
		// The new badge appears on the first three positions, 0 through 2, and is hidden
		// elsewhere.
		if(position >= 0 && position <= 2){
			newFlag.setVisibility(View.VISIBLE);
		}else{
			newFlag.setVisibility(View.GONE);
		}
		
		//binding data
		String url = data.getPath(position);
		image.setImageDrawable(PluginRes.getIns().getDrawable(5, placeholderRes));
		// url is null when the position is out of range or the PhotoList holds both or neither
		// container, leaving only the placeholder.
		if (url != null) {
			image.setTag(url);
			// A cache miss queues a download and keeps the placeholder; a hit shows the bitmap
			// with a border reflecting whether this position is selected.
			Bitmap cache = helper.getIconHelper().getCacheBitmap(url, cacheDir);
			if (cache == null) {
				try {
					if (downloader != null && cacheDir != null) {
						downloader.addNewTask(url,  cacheDir.getAbsolutePath(), helper.getIconHelper().getCacheBitmapName(url), downloadListener);
					}
				} catch (DownloaderAddTaskException e) {
					e.printStackTrace();					
				} 				
			} else {
				image.setImageBitmap(PostOfficeStateManager.roundCornersWithBorder(cache, data.isSelected(position)));				
			}
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		data.setSelected(position);
		gallery.setSelection(position);
		if (handler != null) {
			// getItemAt returns null when the list is backed by paths, so the handler may receive
			// a null object; the message uses what 0.
			PhotoInfo info = this.data.getItemAt(position);
			handler.obtainMessage(0, info).sendToTarget();			
		}
	}

}
