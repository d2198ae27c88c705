/*
 * Builds each row of a PoiSuggestionListView from a SearchHistoryInfo in one of three forms. The
 * header item returns the list view's general-request bar, a footer becomes a single blue text
 * line, and any other entry gets an icon, name, address and an up arrow. For normal entries the
 * stop-type label is appended to the name and the list view's keyword is highlighted at its first
 * occurrence. The arrow's touches go to an UpButtonTouchListener holding that row's entry.
 */
package com.tencent.map.ama.poi.ui.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class SuggestionItemRenderer implements ItemViewProvider {

	final PoiSuggestionListView listView;
	
	SuggestionItemRenderer(PoiSuggestionListView listView) {
		this.listView = listView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent, Object data) {
		SearchHistoryInfo item = (SearchHistoryInfo) data;

		View rootView;
		if (item.isGeneralRequestHeader) {
			
			// The header returns the same view instance held by the list view each time.
			rootView = listView.generalRequestBar;
			
		} else if (item.isFooter) {
			LinearLayout rl = (LinearLayout)listView.inflateView(R.layout.poi_suggestion_list_item);
			rootView = rl;
			listView.getContext().getResources(); 
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Converts 29 dp to pixels, rounded: at density 2.0, 29 * 2 + 0.5 = 58.5 truncates to
			// 58.
			lp.leftMargin = (int) (29.0f*listView.getResources().getDisplayMetrics().density + 0.5f);
			TextView tv = new TextView(listView.getContext());
			tv.setLayoutParams(lp);
			tv.setSingleLine();
			tv.setTextColor(0xff24a0ff);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tv.setText(item.name);
			
			rl.setGravity(Gravity.LEFT);
			// The inflated layout's own children are removed so the row holds only this text.
			rl.removeAllViews();
			rl.addView(tv);
			
		} else {
			//use different layout
			if (listView.isAnimating) {
				// While the list is animating, a multi-line layout is used instead.
				rootView = listView.inflateView(R.layout.suggestion_list_item_multiline);
			} else {
				rootView = listView.inflateView(R.layout.poi_suggestion_list_item);
			}
			ImageView icon = (ImageView) rootView.findViewById(R.id.iv);
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(item.getIconResId());
			TextView name = (TextView) rootView.findViewById(R.id.line1TV);
			
			String title = item.name;
			if (item.poiType == 1) {
				// The label is appended before highlighting, so a keyword can also match inside
				// it.
				title += listView.busStopLabel;	
			} else if (item.poiType == 2) {
				title += listView.subwayStopLabel;
			}
			SpannableString content = new SpannableString(title);
			
			if (!StringUtil.isEmpty(listView.keyword)){
				// Only the first occurrence is coloured; e.g. keyword "ab" in "xabyab" is found at
				// 1, giving a span from 1 to 3.
				int tip = title.indexOf(listView.keyword);
				if (tip != -1) {
					int end = tip + listView.keyword.length();
					content.setSpan(new ForegroundColorSpan(listView.getResources().getColor(R.color.listitem_text_highlight)), tip, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
			name.setText(content);

			TextView addr = (TextView) rootView.findViewById(R.id.line2TV);
			// An address that is the literal text "null" is hidden just like an empty one.
			if (!StringUtil.isEmpty(item.address) && !item.address.equals("null")) {
				addr.setText(item.address);	
				addr.setVisibility(View.VISIBLE);
			} else {
				addr.setVisibility(View.GONE);
			}
			
			ImageView arrow = (ImageView)rootView.findViewById(R.id.up_btn);
			arrow.setVisibility(View.VISIBLE);
			// A new listener per row binds the arrow to this row's entry.
			arrow.setOnTouchListener(new UpButtonTouchListener(this, item));
			// Only normal entries carry their data as the view tag.
			rootView.setTag(data);
		}
		return rootView;
	}
	
}
