/*
 * Builds the photo viewer's pages: a black blank page, one page per cached photo, and a black
 * blank page after them. Each photo page hands its clicks to a PhotoClickListener built with this
 * adapter.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.map.ama.world.mapDisplay.cache.BitmapCache;
import com.tencent.map.common.view.ViewPager;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

class PhotoPagerAdapter implements ViewPager.PageAdapter {

	final int photoCount;
	
	final WorldMapPhotoDisplayActivity activity;
	
	final int pageCount;
	
	PhotoPagerAdapter (WorldMapPhotoDisplayActivity _activity, int _photoCount, int _pageCount) {
		activity = _activity;
		photoCount = _photoCount;
		pageCount = _pageCount;
	}
	
	@Override
	public List getViews () {
		// Each call inflates new views, photoCount + 2 in all; with 3 photos the list holds 5
		// pages.
		List pages =  new ArrayList ();
		// blank page before the photos
		ImageView iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.world_map_image_item, null);   
		iv.setBackgroundColor(Color.BLACK);
		pages.add(iv);
		
		// Photo i sits on page i + 1 and shows the bitmap cached under index i; when none is
		// cached, the page has neither an image nor a black background.
		for (int i = 0; i < photoCount; i++) {
			iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.world_map_image_item, null);   
			Bitmap b = BitmapCache.getInstance().getBitmap(i);
			if (b != null) {
				iv.setImageBitmap(b);
				iv.setBackgroundColor(Color.BLACK);
			}
			iv.setOnClickListener(new PhotoClickListener(this));
			pages.add(iv);
		}
		
		// blank page after the photos
		iv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.world_map_image_item, null);   
		iv.setBackgroundColor(Color.BLACK);
		pages.add(iv);
		
		return pages;
	}

	@Override
	public int getPageIndex () {
		// pageCount is the page to start at, as given (the photo shown first), not a count of the
		// photoCount + 2 pages getViews builds.
		return pageCount;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams () {
		return null;
	}

}
