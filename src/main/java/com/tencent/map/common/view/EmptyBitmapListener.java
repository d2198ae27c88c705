/*
 * BitmapSource callback held by a MapOverlay; a bitmap delivered to it is accepted and nothing is
 * done with it.
 */
package com.tencent.map.common.view;

import android.graphics.Bitmap;

import com.tencent.map.gl.model.bitmap.BitmapSource;

class EmptyBitmapListener implements BitmapSource.BitmapCallback {
    final MapOverlay owner;
    EmptyBitmapListener(MapOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
    }
}
