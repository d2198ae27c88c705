/*
 * Shows up to three entrance markers, each drawn from its paired view and stacked vertically by
 * index. Tapping one saves the current heading and navigates to that entrance's scene. Entrances
 * and views are parallel lists paired by index.
 */
package com.tencent.map.ama.street.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.ReferenceSite;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.render.overlay.SourceMarker;

import java.util.ArrayList;

/**
 * 展示入口的图层
 *
 */
public class StationLayer extends IndexedOverlayLayer {

	private ArrayList entrances;
	private ArrayList views;

	/**
	 * StationLayer构造.
	 * 
	 * @param entrances
	 *            入口列表
	 * @param views
	 *            入口对应的视图列表
	 */
	public StationLayer(ArrayList entrances, ArrayList views) {
		this.entrances = entrances;
		this.views = views;
	}

	/**
	 * 获取item的数量
	 * 
	 * @return the count
	 */
	@Override
	public int getCount() {
		// Caps the layer at three entrances. For example, five entrances give indexes 0 to 2 only.
		return Math.min(3, entrances.size());
	}

	/**
	 * 获取marker.
	 * 
	 * @param index
	 * 
	 * @return SourceMarker（纹理来着entrances视图）
	 */
	@Override
	public SourceMarker getItem(int index) {
		SourceMarker marker = null;
		// The entrance is read before the view bound check, so the index must be valid for the
		// entrance list.
		ReferenceSite entrance = (ReferenceSite) entrances.get(index);
		if (index >= this.views.size()) {
			return marker;
		}
		View view = (View) this.views.get(index);
		if (entrance != null && view != null) {
			int width = view.getWidth();
			int height = view.getHeight();

			SourceMarker.ImageSource image;
			if (width != 0 && height != 0) {
				image = new EntranceRenderer(this, width, entrance, height, view);
				marker = new SourceMarker(entrance.rex, entrance.rey, image);
				// Each marker is offset by its index times its own height. With 40-pixel views,
				// the markers sit at offsets 0, 40 and 80.
				marker.setYOffset(index * height);
			}
		}

		return marker;
	}

	/**
	 * 处理触点事件.
	 * 
	 * @param from
	 * @param x
	 * @param y
	 * 
	 */
	@Override
	public void onItemClick(int from, float x, float y) {
		// The from value is a position in the item list. It matches the entrance index only while
		// no earlier getItem returned null.
		ReferenceSite entrance = (ReferenceSite) entrances.get(from);
		if (entrance != null) {
			StreetPoint newPoi = new StreetPoint();
			newPoi.x = entrance.rex;
			newPoi.y = entrance.rey;
			newPoi.svid = entrance.reid;

			// 获取当前街景的heading并保存
			StreetController.getInstance().saveHeadingState();

			// 切换到指定svid的街景
			StreetController.getInstance().navigateTo(newPoi);
		}
	}

	// 将view转为bitmap
	Bitmap renderView(View view, int width, int height) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		bmp.eraseColor(0);
		view.draw(c);
		// Unlike LinkPoiLayer, this layer has no pressed or half-transparent variant, so the
		// bitmap is only padded to power-of-two sizes.
		Bitmap result = TextureUtils.padToPowerOfTwo(bmp);
		return result;
	}
}
