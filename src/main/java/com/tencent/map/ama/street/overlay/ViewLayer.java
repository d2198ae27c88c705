package com.tencent.map.ama.street.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.map.ama.street.main.TargetPoi;
import com.tencent.map.ama.street.render.overlay.PoiMarker;

/**
 * 将View绘制为位图覆盖物的层.
 */
public class ViewLayer extends OverlayLayer {

	/**
	 * Instantiates a new view layer.
	 */
	public ViewLayer() {
	}

	/**
	 * 添加view覆盖物.
	 *
	 * @param view
	 * @param oriX
	 * @param oriY
	 * @param loc
	 */
	public void addViewItem(View view, double oriX, double oriY, TargetPoi loc) {
		// The view must already be laid out, since zero width or height makes createBitmap throw.
		// This is a one-time snapshot, so later view changes are not shown.
		Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);
		result.eraseColor(0);
		view.draw(c);
		PoiMarker item = new PoiMarker(result, oriX, oriY, loc);
		addItem(item);
	}
}
