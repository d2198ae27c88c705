/*
 * Builds or reuses one list row per voice search result and fills it from the result's place.
 * getView makes a vertical row holding a title and a description text view, keeps both in a holder
 * stored as the row's tag, and on later calls reuses any row whose tag is that holder, so only the
 * texts and the description's visibility are set again.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.audio.model.StreetViewPoiItem;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

/**
 * One row per voice result: the place's name over its address, for a POI or a street view place.
 */
class ResultListAdapter implements ItemViewProvider {
    final AudioRecgResultView owner;
    final Context context;

    ResultListAdapter(AudioRecgResultView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent, Object item) {
        AudioRecgResultView.ResultViewHolder holder;
        // A recycled view is reused only if its tag is a ResultViewHolder; any other view is
        // replaced by a new row.
        if (currentView == null || !(currentView.getTag() instanceof AudioRecgResultView.ResultViewHolder)) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = context.getResources().getDimensionPixelSize(R.dimen.component_margin);
            row.setPadding(pad, pad, pad, pad);
            // The holder is an inner class of the result view, so it is created through the owner
            // instance.
            holder = owner.new ResultViewHolder();
            holder.titleView = new TextView(context);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.audio_recg_result_item));
            // The unit is pixels because getDimension already returns a size converted to pixels.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.list_text_size));
            holder.descView = new TextView(context);
            holder.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.detail_des_text_size));
            row.addView(holder.titleView);
            row.addView(holder.descView);
            row.setTag(holder);
            currentView = row;
        } else {
            holder = (AudioRecgResultView.ResultViewHolder) currentView.getTag();
        }
        // A null item gives a null poi and an empty row. An item that is neither a
        // StreetViewPoiItem nor a Poi throws ClassCastException here.
        Poi poi = item instanceof StreetViewPoiItem ? ((StreetViewPoiItem) item).poi : (Poi) item;
        holder.titleView.setText(poi == null ? "" : poi.name);
        holder.descView.setText(poi == null ? "" : poi.addr);
        // Hides the address line when it has no text, so a row with no address shows only its
        // title.
        holder.descView.setVisibility(poi == null || poi.addr == null || poi.addr.length() == 0 ? View.GONE : View.VISIBLE);
        return currentView;
    }
}
