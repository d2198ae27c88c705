/*
 * Download callback for a country image. When the file arrives it decodes the item's bitmap,
 * stores it in the activity's cache under the item code and refreshes the list.
 */
package com.tencent.map.ama.world;

import android.graphics.Bitmap;

class TileLoadCallback implements WorldMapImageDownloader.ImageDownloadCallback {

	
	final CityImageLoadTask holder;
	
	TileLoadCallback(CityImageLoadTask task)
	{
		super();
		holder = task;
	}
	
	@Override
	public void onImageDownloaded()
	{
		Bitmap bm = holder.activity.decodeCountryBitmap(holder.item);
		// If decoding yields null, nothing is cached and the list is left alone.
		if (bm != null)
		{
			holder.activity.bitmapCache.putBitmap(holder.item.code, bm);
			holder.activity.refreshList();
		}
		
	}
}
