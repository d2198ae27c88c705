/*
 * Plain GLSurfaceView with the code and layout-inflation constructors, adding no behavior beyond
 * them.
 */
package com.tencent.map.ama.street.main;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class StreetView extends GLSurfaceView {
    public StreetView(Context context) {
        super(context);
    }

    public StreetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
