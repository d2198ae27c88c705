package com.tencent.map.ama.street.main;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GLSurfaceView with the constructors needed for creation in code and for XML inflation.
 */
public class StreetView extends GLSurfaceView {
    public StreetView(Context paramContext) {
        super(paramContext);
    }

    public StreetView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
}
