/*
 * Top card shown for a search result on the map. bindPoi fills the name, a five-star rating and
 * price row, an extend/distance row and the address, and hides whichever parts have no data. Names
 * wider than the screen minus the buttons area are cut to fit and end in "...", using widths
 * measured at a fixed text size. The circum and route buttons start other screens and are then
 * locked for 500 ms, until a ResetClickableTask posted on the content container unlocks them. show
 * switches to a loading spinner until the next bindPoi; hide shows the full name and reset
 * restores the shortened one.
 */
package com.tencent.map.ama.poi.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.SelectPointPanel;
import com.tencent.qrom.map.R;

/**
 * 地图界面搜索结果顶部的卡片
 */
public class PoiFrontCard implements View.OnClickListener, SelectPointPanel {
	protected Poi poi;

	private View rootView;
	private View contentContainer;
	private ImageView[] starViews;
	private TextView addressView;
	private Context context;
	private TextView priceView;
	private View desView;
	private TextView des2View;
	private TextView des1View;
	private ProgressBar loadingView;

	private View starPriceView;

	private View routeSearchView;

	private int mode;

	private View circumSearchView;

	private TextView nameView;
	
	private CardClickListener clickListener = null;
	
	/**
	 * Debounce flag, package-visible so ResetClickableTask can set it back to true.
	 */
	boolean clickable = true;

	@Override
	public boolean isDataChanged(int mode, Object obj) {
		// True when this card class can show the given mode and POI, as decided by supports.
		return supports(mode, (Poi) obj);
	}

	@Override
	public void updateData(int mode, Object obj) {
		bindPoi(mode, (Poi) obj);
	}

	public PoiFrontCard(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.poi_detail_top, null);
		rootView.setOnClickListener(this);
		contentContainer = rootView.findViewById(R.id.content_container);
		nameView = (TextView) rootView.findViewById(R.id.name);
		addressView = (TextView) rootView.findViewById(R.id.address);
		starPriceView = rootView.findViewById(R.id.star_price);
		starViews = new ImageView[5];
		starViews[0] = (ImageView) starPriceView.findViewById(R.id.star0);
		starViews[1] = (ImageView) starPriceView.findViewById(R.id.star1);
		starViews[2] = (ImageView) starPriceView.findViewById(R.id.star2);
		starViews[3] = (ImageView) starPriceView.findViewById(R.id.star3);
		starViews[4] = (ImageView) starPriceView.findViewById(R.id.star4);
		priceView = (TextView) starPriceView.findViewById(R.id.price);
		desView = rootView.findViewById(R.id.des);
		des1View = (TextView) rootView.findViewById(R.id.des1);
		des2View = (TextView) rootView.findViewById(R.id.des2);
		circumSearchView = rootView.findViewById(R.id.circum_search);
		routeSearchView = rootView.findViewById(R.id.route_search);
		circumSearchView.setOnClickListener(this);
		routeSearchView.setOnClickListener(this);
		loadingView = (ProgressBar) rootView.findViewById(R.id.loading_address);
		// These three values size the name truncation; context must be an Activity for the cast
		// below, and the screen width is read only once, here.
		textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_normal_ex);
		screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
		buttonsWidth = context.getResources().getDimensionPixelSize(R.dimen.flip_card_buttons_width);
	}


	public void bindPoi(int mode, Poi poi) {
		// Binding re-enables the buttons and clears the loading state left by show.
		clickable = true;
		this.mode = mode;
		this.poi = poi;
		contentContainer.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// poi must be non-null, because it is dereferenced from here on.
		if (StringUtil.isEmpty(poi.name)) {
			nameView.setVisibility(View.GONE);
		} else {
			updateNameText();
			nameView.setVisibility(View.VISIBLE);
		}
		if(this.poi.starLevel > 0 || this.poi.price > 0){
			if (this.poi.starLevel > 0){
				// Each 20 of starLevel is one full star, and any remainder adds a half star; full
				// stars are clamped to 1..5. For example, 70 gives 3 full, a half at index 3 and
				// one dark; 10 gives 0, clamped to 1 full plus a half; 130 gives 5 full and the
				// half is dropped.
				int starCount = (int) (this.poi.starLevel / 20);
				boolean half = this.poi.starLevel % 20 >0 ;
				starCount = Math.min(5, Math.max(1, starCount));
				for (int i=0;i<starCount;i++) {
					starViews[i].setImageResource(R.drawable.icon_score_bright);
					starViews[i].setVisibility(View.VISIBLE);
				}
				// Dark stars are written over all the rest first, and then the half star
				// overwrites the first of them.
				for (int i = starCount; i < starViews.length; i++) {
					starViews[i].setImageResource(R.drawable.icon_score_dark);
					starViews[i].setVisibility(View.VISIBLE);
				}
				if (half && starCount < 5) {
					starViews[starCount].setImageResource(R.drawable.icon_score_half_bright);
					starViews[starCount].setVisibility(View.VISIBLE);
				}
			}else{
				// With a price but no rating, all five stars show dark.
				for (int i = 0; i < starViews.length; i++) {
					starViews[i].setImageResource(R.drawable.icon_score_dark);
					starViews[i].setVisibility(View.VISIBLE);
				}
			}
			
			if(this.poi.price > 0){
				// The price is truncated to an int before formatting, e.g. 58.9 shows as 58.
				priceView.setText(context.getString(R.string.poi_price, (int)this.poi.price));
				priceView.setVisibility(View.VISIBLE);
			}else{
				priceView.setVisibility(View.GONE);
			}
			
			starPriceView.setVisibility(View.VISIBLE);
		}else{
			starPriceView.setVisibility(View.GONE);
		}
		
		// The description row is only considered when there is a rating, a price or extend text,
		// so a distance alone never shows it.
		if(this.poi.starLevel > 0 || this.poi.price > 0 || !StringUtil.isEmpty(this.poi.extend)){
			// A distance of "0" counts the same as no distance.
			if(StringUtil.isEmpty(this.poi.extend) && (StringUtil.isEmpty(this.poi.dis) || this.poi.dis.equals("0"))){
				desView.setVisibility(View.GONE);
			}else{
				desView.setVisibility(View.VISIBLE);
				if(StringUtil.isEmpty(this.poi.extend)){
					des1View.setVisibility(View.GONE);
				}else{
					des1View.setVisibility(View.VISIBLE);
					des1View.setText(this.poi.extend);
				}
				if(StringUtil.isEmpty(this.poi.dis) || this.poi.dis.equals("0")){
					des2View.setVisibility(View.GONE);
				}else{
					des2View.setVisibility(View.VISIBLE);
					// dis must parse as a float; it is truncated to an int before formatting, e.g.
					// "152.7" becomes 152.
					des2View.setText(DistanceToStringUtil.distance2string((int)Float.parseFloat(this.poi.dis)));
				}
				// The second column only gets its left margin when both columns are visible, so a
				// lone distance sits flush left.
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) des2View.getLayoutParams();
				if(des1View.getVisibility() == View.VISIBLE && des2View.getVisibility() == View.VISIBLE){
					mp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.flip_card_second_column_margin_left);
				}else{
					mp.leftMargin = 0;
				}
			}
		}else{
			desView.setVisibility(View.GONE);
		}
		
		// The address only shows when neither the rating row nor the description row is visible.
		if(desView.getVisibility() == View.VISIBLE || starPriceView.getVisibility() == View.VISIBLE){
			addressView.setVisibility(View.GONE);
		}else{
			if (StringUtil.isEmpty(poi.addr)) {
				// An empty address sets a single space and leaves the view's visibility as it was.
				addressView.setText(" ");
			} else {
				addressView.setText(poi.addr);
				addressView.setVisibility(View.VISIBLE);
			}			
		}
	}


	@Override
	public View getView() {
		return rootView;
	}

	public boolean supports(int mode, Poi poi) {
		// Mode 3 short-circuits before poi is read; otherwise poi must be non-null, and station
		// types 1 and 2 are left to other cards.
		return mode != 3 && poi.poiType != 1 && poi.poiType != 2;
	}

	@Override
	public void onClick(View v) {
		if (v == this.circumSearchView) {
			// Ignored while an earlier tap's 500 ms lockout is still running.
			if(this.clickable){
				UserActionStat.statSimpleEvent("map_poi_p_c_s");
				// getIntentToMe with code 109 builds the intent, and the POI travels as JSON under
				// EXTRA_CENTER_POI when one is bound.
				Intent intent = MapActivity.getIntentToMe(109, context);
				if (poi != null) {
					intent.putExtra("EXTRA_CENTER_POI", poi.toJsonString());
				}
				context.startActivity(intent);
				clickable = false;
				scheduleClickReset();
			}
		} else if (v == this.routeSearchView) {
			if(this.clickable){
				UserActionStat.statSimpleEvent("map_poi_pd_r");
				// The card's POI becomes the route start; mode 4 sets end state 2, mode 5 sets end
				// state 3, and other modes leave the end state as it was.
				RouteEndpoints.getInstance().setStartPoi(this.poi);
				if (this.mode == 4) {
					RouteEndpoints.getInstance().setEndState(2);
				} else if (this.mode == 5) {
					RouteEndpoints.getInstance().setEndState(3);
				}
				Intent intent = MapActivity.getIntentToMe(1, context);
				context.startActivity(intent);
				clickable = false;
				scheduleClickReset();
			}
		} else if (v == this.rootView) {
			// A tap on the card body is forwarded only when a CardClickListener has been set.
			if (clickListener != null) {
				clickListener.onCardClick();
			}
		}
	}

	private void scheduleClickReset() {
		// Uses the content container's message queue to run ResetClickableTask 500 ms later.
		if(this.contentContainer != null){
			this.contentContainer.postDelayed(new ResetClickableTask(this), 500);	
		}
	}
	
	@Override
	public void show() {
	    // Swaps the content for the spinner; bindPoi reverses this.
	    if(contentContainer != null){
	        contentContainer.setVisibility(View.GONE);
	    }
	    if(loadingView != null){
	        loadingView.setVisibility(View.VISIBLE);
	    }
	}


	@Override
	public void hide() {
		// Shows the untruncated name and hides the address when the address is the card's only
		// detail line; reset undoes both.
		if (this.poi != null && this.poi.name != null)
			nameView.setText(this.poi.name);
		if (this.desView.getVisibility() == View.GONE
				&& this.starPriceView.getVisibility() == View.GONE) {
			addressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void reset() {
		// Reapplies the truncated name and shows the address again in the same case in which hide
		// hid it.
		updateNameText();
		if (this.desView.getVisibility() == View.GONE
				&& this.starPriceView.getVisibility() == View.GONE) {
			addressView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Filled by the constructor and used only by the name truncation.
	 */
	private int textSize = 0;
	private int screenWidth = 0;
	private int buttonsWidth = 0;
	
	private void updateNameText(){
		if (this.poi != null && this.poi.name != null){
			String value = this.poi.name;
			// The name is cut to the fitting length minus two characters, plus "...": a name whose
			// first 12 characters fill the width shows its first 10 followed by "...".
			if (isTextTooWide(value)) {
				int fittingLength = measureFittingLength(value);
				value = value.substring(0, fittingLength-2) + "...";
			} 
			nameView.setText(value);
		}
	}
	
	private boolean isTextTooWide(String value) {
		// The available width is the screen width minus the buttons area.
		return (screenWidth - buttonsWidth < measureTextWidth(value));
	}

	
	private int measureFittingLength(String value) {
		int expectedWidth = screenWidth - buttonsWidth;
		int measuredWidth = 0;
		int fittingLength = 0;
		int length = value.length();
		// Grows the prefix one character at a time until its width reaches the available width or
		// the whole string is taken; the returned count includes the character that reached or
		// passed the limit.
		while (measuredWidth < expectedWidth && fittingLength < length ) {
			fittingLength++;
			String subValue = value.substring(0, fittingLength);
			measuredWidth = measureTextWidth(subValue);
		}
		return fittingLength;
	}

	private int measureTextWidth(String value) {
		// A fresh Paint at textSize is made on every call and does not use nameView's own paint;
		// the color has no effect on the measured width.
		Paint textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);
		return (int) textPaint.measureText(value);
	}
}
