/*
 * Creates the two faces of the bus line flip card: a mini summary for the front and a full stop
 * list for the detail. The type and line arguments are passed along but not used to build the
 * views, which receive their line later through updateData.
 */
package com.tencent.map.ama.bus.ui.line;

import android.content.Context;

import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.SelectPointPanel;

public class BusLineViewFactory implements CardFactory {
    
    @Override
    public CardContent createCardContent(Context context,int type, Object obj) {
        // obj must be a BusLine; any other type makes the cast throw ClassCastException.
        return createDetailView(context, type,(BusLine)obj);
    }
    
    @Override
    public SelectPointPanel createFrontCard(Context context, int type, Object obj) {
        return createMiniDetailView(context, type, (BusLine)obj);
    }
    
    
    public SelectPointPanel createMiniDetailView(Context context,int type,BusLine busLine2){
        return new BusLineMiniDetailView(context);
    }
    
    
    public CardContent createDetailView(Context context,int type,BusLine busLine){
        return new BusLineDetailView(context);
    }

}
