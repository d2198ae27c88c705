/*
 * Fills a compact summary card for a bus line: its name, a summary line, and its first and last
 * departure times. bindLine uses the copy of the line held in BusLineCache when one exists and
 * otherwise the line passed in. The SelectPointPanel calls reset, show and hide do nothing here.
 */
package com.tencent.map.ama.bus.ui.line;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.SelectPointPanel;
import com.tencent.qrom.map.R;

public class BusLineMiniDetailView implements SelectPointPanel {
    private Context context;
    private View rootView;
    private TextView nameView;
    private TextView summaryView;
    private TextView firstTimeView;
    private TextView lastTimeView;
    @Override
    public boolean isDataChanged(int type, Object obj) {
        // Every line is reported as changed, since acceptLine always returns true.
        return acceptLine(type,(BusLine)obj);
    }

    @Override
    public void updateData(int type, Object obj) {
        bindLine(type,(BusLine)obj);
    }

    public BusLineMiniDetailView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.bus_line_mini_detail_view, null);
        nameView = (TextView) rootView.findViewById(R.id.name);
        summaryView = (TextView) rootView.findViewById(R.id.summary);
        firstTimeView = (TextView) rootView.findViewById(R.id.first_time);
        lastTimeView = (TextView) rootView.findViewById(R.id.last_time);
    }

    public void bindLine(int type, BusLine busLine) {
        // A null line leaves the card showing whatever it held before.
        if (busLine != null) {
            // The cached entry replaces the argument when found, so the card shows the cached
            // copy's fields.
            BusLine detail = BusLineCache.getInstance().getDetail(busLine.uid);
            if (detail != null) {
                busLine = detail;
            }
            nameView.setText(busLine.name);
            if(!StringUtil.isEmpty(busLine.summary)){
                summaryView.setText(busLine.summary);
            }else{
                // With no summary, the card shows the two end stops: a startName of A and an
                // endName of B give A-B.
                summaryView.setText(busLine.startName + "-" + busLine.endName);
            }
            if(StringUtil.isEmpty(busLine.startTime)){
                // Missing times show as two dashes instead of a blank field.
                firstTimeView.setText("--");
            }else{
                firstTimeView.setText(busLine.startTime);
            }
            if(StringUtil.isEmpty(busLine.endTime)){
                lastTimeView.setText("--");
            }else{
                lastTimeView.setText(busLine.endTime);
            }
        }
    }
    
    @Override
    public View getView() {
        return rootView;
    }
    
    public boolean acceptLine(int type, BusLine busLine) {
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

}
