/*
 * Turns parallel lists of linked POIs and their views into clickable markers. Each view is
 * rendered into a power-of-two bitmap through LinkPoiRenderer, and touching a marker navigates the
 * street controller to that POI's scene. The two lists are paired by index. A pair is shown only
 * when both entries are non-null and the view has a non-zero width and height.
 */
package com.tencent.map.ama.street.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.PoiPoint;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.render.overlay.SourceMarker;

import java.util.ArrayList;

/**
 * 展示关联POI视图的层.
 */
public class LinkPoiLayer extends IndexedOverlayLayer {

	private ArrayList pois;
	private ArrayList views;

	/**
	 * Instantiates a new link poi layer.
	 * 
	 * @param pois
	 *            the pois
	 * @param views
	 *            the views
	 */
	public LinkPoiLayer(ArrayList pois, ArrayList views) {
		this.pois = pois;
		this.views = views;
	}

	/*
	 * @see com.tencent.map.ama.street.overlay.IndexedOverlayLayer#getCount()
	 */
	@Override
	public int getCount() {
		// The count follows the POI list. A shorter view list is handled in getItem, which returns
		// null for the missing indices.
		return pois.size();
	}

	/*
	 * @see
	 * com.tencent.map.ama.street.overlay.IndexedOverlayLayer#getItem(int)
	 */
	@Override
	public SourceMarker getItem(int index) {
		// The POI is read before the view bound check, so the index must be within the POI list.
		PoiPoint poi = (PoiPoint) pois.get(index);
		if (index >= this.views.size()) {
			return null;
		}
		View view = (View) this.views.get(index);
		if (poi != null && view != null) {
			int width = view.getWidth();
			int height = view.getHeight();

			SourceMarker.ImageSource image = null;
			// A view with zero width or height yields no marker.
			if (width != 0 && height != 0) {
				image = new LinkPoiRenderer(this, width, poi, height, view);
				SourceMarker m = new LinkPoiItem(poi.x, poi.y, poi.svid, image);
				return m;
			}
		}
		return null;
	}

	/**
	 * 点击后跳转到对应POI街景的marker.
	 */
	private class LinkPoiItem extends SourceMarker {
		/**
		 * Holds a copy of the POI position and svid, which is used as the navigation target.
		 */
		private StreetPoint poi = new StreetPoint();
		private boolean pressed = false;

		/**
		 * 构造
		 *
		 * @param x
		 * @param y
		 * @param svid
		 * @param image
		 *            图像源
		 */
		public LinkPoiItem(double x, double y, String svid, ImageSource image) {
			super(x, y, image);
			this.poi.x = x;
			this.poi.y = y;
			this.poi.svid = svid;
		}

		@Override
		public boolean onTouch(MotionEvent event) {

			boolean result = false;

			// A touch outside the marker clears the pressed flag. Inside the marker, DOWN arms the
			// flag without consuming the event, and UP navigates and consumes the event only if
			// the flag was armed. CANCEL just clears the flag, and other actions are ignored.
			if (!hitTest(event.getX(), event.getY())) {
				this.pressed = false;
			} else {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.pressed = true;
					return false;

				case MotionEvent.ACTION_UP:
					if (!this.pressed) {
						return false;
					}
					StreetController.getInstance().navigateTo(this.poi);
					result = true;
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					return false;
				}
				// Reached only after UP or CANCEL, so each press can trigger at most one
				// navigation.
				this.pressed = false;
			}
			return result;
		}

	}

	// 将view转为bitmap
	final Bitmap renderView(View view, int width, int height, int state) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// Cleared to fully transparent, so areas the view does not paint stay see-through.
		bmp.eraseColor(0);
		view.draw(c);
		Bitmap result = null;
		// State 1 produces a copy drawn at alpha 128 of 255, about half opacity. Any other state
		// uses the view as drawn. Either way the bitmap is padded to power-of-two sizes.
		if (state == 1) {
			Bitmap canvasBmp = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas cContainer = new Canvas(canvasBmp);
			canvasBmp.eraseColor(0);
			Paint transparentPaint = new Paint();
			int alpha = 128;
			transparentPaint.setAlpha(alpha);
			cContainer.drawBitmap(bmp, 0f, 0f, transparentPaint);
			// The opaque intermediate is recycled once it has been copied, leaving only the
			// translucent bitmap.
			bmp.recycle();
			bmp = canvasBmp;
			result = TextureUtils.padToPowerOfTwo(bmp);
		} else {
			result = TextureUtils.padToPowerOfTwo(bmp);
		}
		return result;
	}

}
