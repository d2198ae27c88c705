/*
 * Contract for one card part; FlipCardView keeps an existing card only while its isDataChanged
 * returns true.
 */
package com.tencent.map.common.view;

import android.view.View;

public interface CardContent {
    public View getView();

    public void updateData(int type, Object data);

    public boolean isDataChanged(int type, Object data);
}
