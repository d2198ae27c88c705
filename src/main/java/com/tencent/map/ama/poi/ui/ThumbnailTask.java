/*
 * Downloads one thumbnail in the background, then shows it in a container view. The background
 * step fetches the URL, decodes the image, halves its size and makes a dimmed copy. On success the
 * pair goes to ThumbnailUtil. On failure the container's tag is cleared and its progress bar
 * hidden, so a later request for the same id is not skipped.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.net.NetUtil;
import com.tencent.qrom.map.R;

/**
 * @ClassName: ThumbnailTask
 * @Description: 异步下载缩略图
 */
final class ThumbnailTask extends AsyncTaskBase {
    final String url;
    final View container;
    final View view;

    ThumbnailTask(String url, View container, View view) {
        this.url = url;
        this.container = container;
        this.view = view;
    }

    @Override
    protected Object doInBackground(Object[] vals) {
        return decodeThumbnail((Context[]) vals);
    }

    /**
     * @see com.tencent.map.common.async.AsyncTaskBase#onPostExecute(Object) 创建完后的回复
     */
    @Override
    protected void onPostExecute(Object result) {
        showThumbnail((Bitmap[]) result);
    }

    protected Bitmap[] decodeThumbnail(Context... params) {
        try {
            NetUtil.NetStreamResult netResult = NetUtil.getNetInputStream(url, "QQ Map Mobile");
            // A null stream or undecodable data gives null; the stream is closed even if decoding
            // throws.
            if (netResult.stream != null) {
                Bitmap tmp;
                try {
                    tmp = BitmapFactory.decodeStream(netResult.stream);
                } finally {
                    netResult.stream.close();
                }
                if (tmp != null) {
                    // Both sides are halved with integer division, e.g. 301x200 becomes 150x100.
                    // The full-size bitmap is recycled straight away to free its memory.
                    Bitmap pic = Bitmap.createScaledBitmap(tmp, tmp.getWidth() / 2, tmp.getHeight() / 2, true);
                    tmp.recycle();

                    // canvas变暗的图像
                    Bitmap dimmed = ThumbnailUtil.withDimOverlay(pic);
                    // Index 0 is the normal image and index 1 the dimmed one; showThumbnail and
                    // applyThumbnail rely on this order.
                    return new Bitmap[]{pic, dimmed};
                }
            }
            return null;
        } catch (Exception ex) {
            // Exceptions and out-of-memory errors alike end in null, which showThumbnail treats as
            // failure.
            ex.printStackTrace();
            return null;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            return null;
        }
    }

    protected void showThumbnail(Bitmap[] result) {
        if (result != null) {
            ThumbnailUtil.applyThumbnail(container, result[0], result[1]);
            view.setVisibility(View.VISIBLE);
        } else {
            container.setTag(null);
            container.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
