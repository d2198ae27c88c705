package com.tencent.map.ama.world.mapDisplay;

import android.graphics.Bitmap;

import com.tencent.map.gl.model.marker.GLMarker;
import com.tencent.map.model.BitmapMarkerElement;

/**
 * 在两个bitmap之间切换显示的marker
 */
public class MapBitmapModel extends BitmapMarkerElement {
	
	public MapBitmapModel(BitmapPair options) {
		super(options);

		// Icon index 0 is the first (default) bitmap and 1 the second; setIconSelected and
		// isIconSelected rely on this order.
		glMarker = new GLMarker(
				options.toString(),
				options.getPosition(),
				new Bitmap[] {
						options.getFirstBitmap(), options.getSecondBitmap() });
	}

	/**
	 * 设置marker显示第二张（选中）图片还是第一张（默认）图片
	 * @param selected 是否显示第二张图片
	 */
	public void setIconSelected(boolean selected) {
		if (glMarker != null) {
			if (selected)
				glMarker.setIconIndex(1);
			else
				glMarker.setIconIndex(0);
		}
	}
	
	/**
	 * @return 是否显示第二张（选中）图片
	 */
	public boolean isIconSelected() {
		// Without a marker this reports false, and setIconSelected does nothing.
		return (glMarker != null) ? glMarker.getIconIndex() == 1 : false;
	}
}
