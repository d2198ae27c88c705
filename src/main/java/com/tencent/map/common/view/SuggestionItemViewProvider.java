/*
 * Fills a two-line suggestion row for one SearchHistoryInfo, reusing the passed view when there is
 * one. It sets the type icon and styles footer and normal rows differently. It appends a bus or
 * subway stop label and highlights the typed keyword in the name. It hides an empty address and
 * shows an up arrow that, through SuggestionUpTouchListener, reports the row's item to the view's
 * keyword-up listener.
 */
package com.tencent.map.common.view;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.qrom.map.R;

class SuggestionItemViewProvider implements ItemViewProvider {
    final SuggestionListView suggestionView;
    /**
     * First-line text size in pixels, taken from the first inflated row and used to undo footer
     * sizing on recycled rows.
     */
    private float defaultTextSize;

    SuggestionItemViewProvider(SuggestionListView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent, Object item) {
        SearchHistoryInfo info = (SearchHistoryInfo) item;
        View view = currentView;
        if (view == null) {
            view = this.suggestionView.inflateView(R.layout.suggestion_list_item_multiline);
            // Read only on inflation, before any footer styling, so it holds the layout's own
            // size.
            this.defaultTextSize = ((TextView) view.findViewById(R.id.line1TV)).getTextSize();
        }
        ImageView icon = (ImageView) view.findViewById(R.id.iv);
        // smartboxType 0 means no type icon; its background is also cleared so no stale icon
        // remains from a recycled row.
        if (info.smartboxType == 0) {
            icon.setVisibility(View.GONE);
            icon.setBackgroundDrawable(null);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(info.getIconResId());
        }
        TextView textName = (TextView) view.findViewById(R.id.line1TV);
        // Footer rows get their own fixed color, an 18 dip size and an invisible icon that still
        // keeps its space.
        if (info.isFooter) {
            textName.setGravity(Gravity.LEFT);
            textName.setTextColor(-14376705);
            textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            icon.setVisibility(View.INVISIBLE);
            icon.setBackgroundResource(R.drawable.history_small);
        } else {
            textName.setGravity(Gravity.LEFT);
            textName.setTextColor(-13421773);
            // A size of 0 or less means none was captured, and the current size is left as is.
            if (this.defaultTextSize > 0) {
                textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
            }
        }
        String name = info.name;
        // poiType 1 appends the bus stop label and 2 the subway stop label; other types keep the
        // bare name.
        if (info.poiType == 1) {
            name = name + this.suggestionView.busStopLabel;
        } else if (info.poiType == 2) {
            name = name + this.suggestionView.subwayStopLabel;
        }
        SpannableString spanStr = new SpannableString(name);
        if (!StringUtil.isEmpty(this.suggestionView.keyword)) {
            // Only the first match is colored; for the name Park Road and keyword Road, start is 5
            // and the span covers 5 to 9. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            int start = name.indexOf(this.suggestionView.keyword);
            if (start != -1) {
                spanStr.setSpan(new ForegroundColorSpan(this.suggestionView.getResources().getColor(R.color.listitem_text_highlight)), start, this.suggestionView.keyword.length() + start, 18);
            }
        }
        textName.setText(spanStr);
        TextView textAddress = (TextView) view.findViewById(R.id.line2TV);
        // An address held as the literal text null is treated like an empty one and hidden.
        if (StringUtil.isEmpty(info.address) || info.address.equals("null")) {
            textAddress.setVisibility(View.GONE);
        } else {
            textAddress.setText(info.address);
            textAddress.setVisibility(View.VISIBLE);
        }
        ImageView upView = (ImageView) view.findViewById(R.id.up_btn);
        // The up arrow shows only when keyword-up is enabled on the view and the row has a type
        // icon.
        if (!this.suggestionView.keywordUpEnabled || info.smartboxType == 0) {
            upView.setVisibility(View.GONE);
            upView.setImageDrawable(null);
        } else {
            upView.setVisibility(View.VISIBLE);
            upView.setImageResource(R.drawable.ic_up);
        }
        // A new touch listener on every bind ties the arrow to this row's current item, so
        // recycled rows never report an old one.
        upView.setOnTouchListener(new SuggestionUpTouchListener(this, info));
        view.setTag(item);
        return view;
    }
}
