/*
 * Builds the front panel and back content that FlipCardView stacks, each for a given type and
 * data.
 */
package com.tencent.map.common.view;

import android.content.Context;

public interface CardFactory {

    public CardContent createCardContent(Context context, int type, Object data);

    public SelectPointPanel createFrontCard(Context context, int type, Object data);

}
