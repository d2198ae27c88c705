/*
 * Supplies the panel that shows a bus line: a flip card whose front face and detail face are both
 * built by BusLineViewFactory.
 */
package com.tencent.map.ama.bus.ui.line;

import android.content.Context;

import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.common.view.PanelFactory;

public class BusLineDetailProvider implements PanelFactory {

    @Override
    public FilterPanel createPanel(Context context){
        return new FlipCardView(context, new BusLineViewFactory());
    }
    
    
}
