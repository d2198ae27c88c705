/*
 * Loads street view thumbnails by id into container views through ThumbnailTask and builds the
 * state-dependent drawable they show. The container's tag holds the id of the last requested
 * image, so repeated requests for that id are skipped. ThumbnailTask resets the tag to null on
 * failure.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.tencent.qrom.map.R;

/**
 * @ClassName: ThumbnailUtil
 * @Description: 街景缩略图加载工具
 */
public class ThumbnailUtil {

	/**
	 * 加载街景缩略图并显示到目标控件
	 * 
	 * @param ctx
	 * @param container
	 *            显示container
	 * @param svid
	 *            要加载id
	 */
	public static void loadThumbnail(Context ctx, View container, String svid) {
		loadThumbnailInto(ctx, container, container, svid);
	}

	/**
	 * 加载街景缩略图并显示到目标控件
	 * 
	 * @param ctx
	 * @param reference
	 *            加载成功后设为可见的view
	 * @param container
	 *            显示container
	 * @param svid
	 *            要加载id
	 */
	public static synchronized void loadThumbnailInto(Context ctx, View reference, View container, String svid) {
		// svid must be non-null. A null tag never matches, so a container with no tag always
		// starts a load.
		if (svid.equals((String) container.getTag())) {
			// tag一样，不需更新图像
			return;
		}

		// The tag is set before the task starts, so calls for the same id during the download
		// return early. The static lock makes this check and set atomic between callers.
		container.setTag(svid);// 挂起更新
		
		String url = buildThumbnailUrl(svid);
		ThumbnailTask task = new ThumbnailTask(url, container, reference);
		task.execute(new Context[] { ctx });
	}

	static void applyThumbnail(View container, Bitmap normalPic, Bitmap focusPic) {
		BitmapDrawable focused = new BitmapDrawable(focusPic);
		BitmapDrawable normal = new BitmapDrawable(normalPic);

		StateListDrawable bmp = new StateListDrawable();
		// Pressed and focused both show the dimmed image. The empty state set matches any state,
		// so it must stay after the specific ones.
		bmp.addState(new int[] { android.R.attr.state_pressed }, focused);
		bmp.addState(new int[] { android.R.attr.state_focused }, focused);
		bmp.addState(new int[] {}, normal);

		container.findViewById(R.id.content).setBackgroundDrawable(bmp);
		container.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

	static Bitmap withDimOverlay(Bitmap normalPic) {
		Bitmap cpy = normalPic.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(cpy);
		// Paints black at alpha 0x33 (about 20 percent) over a mutable ARGB_8888 copy, leaving the
		// input bitmap unchanged.
		canvas.drawARGB(0x33, 0, 0, 0);
		
		return cpy;
	}
	
	private static String buildThumbnailUrl(String svid) {
		StringBuilder sb = new StringBuilder(
				"http://sv0.map.example/mmthumb?from=android");
		sb.append("&svid=").append(svid);

		return sb.toString();
	}
}
