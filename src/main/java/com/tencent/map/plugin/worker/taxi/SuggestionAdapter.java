/*
 * Binds the items list of a TaxiSuggestionListView to list rows. Each row shows an icon chosen by
 * the entry's smartboxType, the entry's name with the view's current keyword highlighted, and the
 * address on a second line when one exists. The adapter keeps no data of its own: count and items
 * are read live from listView.items, so whoever changes that list must call notifyDataSetChanged
 * afterwards.
 */
package com.tencent.map.plugin.worker.taxi;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class SuggestionAdapter extends BaseAdapter {

    final TaxiSuggestionListView listView;

    SuggestionAdapter(TaxiSuggestionListView v) {
        listView = v;
    }

    @Override
    public int getCount() {
        return listView.items.size();
    }

    @Override
    public Object getItem(int position) {
        return listView.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers none to recycle, so every property set below
        // must be set again on each call.
        if (convertView == null) {
            convertView = PluginRes.getIns().getInflater(1,
                    R.layout.taxi_listitem_icon_2textview);
        }

        SearchHistoryInfo historyInfo = (SearchHistoryInfo) getItem(position);

        ImageView image = (ImageView) convertView.findViewById(R.id.iv);
        TextView line1 = (TextView) convertView.findViewById(R.id.line1TV);
        TextView line2 = (TextView) convertView.findViewById(R.id.line2TV);

        // Visibility is reset first because a recycled row may have had its icon hidden by an
        // earlier type 0 entry.
        image.setVisibility(View.VISIBLE);
        // Type 0 hides the icon, types 1 and 2 show the history and favorite icons, and type 3 or
        // any other value shows the search icon.
        switch (historyInfo.smartboxType) {
            case 0:
                image.setVisibility(View.GONE);
                break;
            case 1:
                image.setBackgroundResource(R.drawable.taxi_history_small);
                break;
            case 2:
                image.setBackgroundResource(R.drawable.taxi_favorite_small);
                break;
            case 3:
                image.setBackgroundResource(R.drawable.taxi_icon_sg_search);
                break;
            default:
                image.setBackgroundResource(R.drawable.taxi_icon_sg_search);
        }
        SpannableString ss = new SpannableString(historyInfo.name);
        if (!StringUtil.isEmpty(listView.keyword)) { // 高亮关键字

            // Only the first occurrence is coloured; e.g. keyword "ab" in name "xabyab" gives
            // start 1 and end 3, colouring characters 1 and 2, and a name without the keyword
            // stays plain.
            int start = historyInfo.name.indexOf(listView.keyword);
            if (start != -1) {
                int end = start + listView.keyword.length();
                ss.setSpan(new ForegroundColorSpan(
                                PluginRes.getIns().getColor(1,
                                        R.color.taxi_listitem_text_highlight)), start, end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        line1.setText(ss);

        // 设置addr
        if (StringUtil.isEmpty(historyInfo.address) || historyInfo.address.equals("null")) {
            // An address that is empty or is the literal text "null" counts as missing, and the
            // second line is hidden.
            line2.setVisibility(View.GONE);
        } else {
            line2.setText(historyInfo.address);
            line2.setVisibility(View.VISIBLE);
        }

        // The tag built by the list view rides on the row, so code reading the tag later gets the
        // entry shown at this position.
        convertView.setTag(listView.createTag(historyInfo));
        return convertView;
    }
}
