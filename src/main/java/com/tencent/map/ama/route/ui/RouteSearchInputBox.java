/*
 * Start and end input rows for route search, kept in step with the RouteEndpoints singleton.
 * refreshTexts copies the endpoints into the two text views by mode: mode 0 shows the my-location
 * label, mode 3 the point-on-map label, and other modes the POI name. syncAndGetInput writes
 * edited text back as mode 1 text. switchEndpoints syncs, swaps the endpoints and animates the two
 * rows trading places. Tapping either row opens LocationInputActivity with the side and the search
 * type. While the switching flag set by animateSlide is true, refreshTexts and switchEndpoints do
 * nothing.
 */
package com.tencent.map.ama.route.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.ui.LocationInputActivity;
import com.tencent.qrom.map.R;

/**
 * 规划起点,终点的输入框,toggle在中间
 */
public class RouteSearchInputBox extends FrameLayout implements View.OnClickListener {
	/**
	 * Starts at 2; syncAndGetInput, switchEndpoints and updateFocusFromText set 0 or 1, and
	 * setFocus stores any value given.
	 */
	private int focusIndex = 2;
	/**
	 * 0 and 1 choose bus or drive statistics events; the value is also passed to location input.
	 */
	private int searchType = 0;
	TextView fromTextView;
	TextView toTextView;
	private RouteEndpoints routeInput;
	private Observer switchListener;
	boolean switching = false;

	public RouteSearchInputBox(Context context) {
		super(context);
		// Every constructor ends in initViews, so the text views exist before any other method
		// runs.
		initViews(context);
	}

	public RouteSearchInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RouteSearchInputBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// The layout is inflated into this FrameLayout itself, so root is this view.
		View root = View.inflate(context, R.layout.route_search_input_box, this);
		root.findViewById(R.id.switcher).setOnClickListener(this);

		fromTextView = (TextView) root.findViewById(R.id.fromTextView);
		toTextView = (TextView) root.findViewById(R.id.toTextView);

		fromTextView.setHint(R.string.input_from_where);
		toTextView.setHint(R.string.input_to_where);
		// Taps on a text view and on its surrounding layout reach the same onClick case.
		fromTextView.setOnClickListener(this);
		toTextView.setOnClickListener(this);
		root.findViewById(R.id.from_layout).setOnClickListener(this);
		root.findViewById(R.id.to_layout).setOnClickListener(this);

		routeInput = RouteEndpoints.getInstance();
	}

	/**
	 * @return 焦点所在输入框的序号
	 */
	public int getFocusIndex() {
		return focusIndex;
	}

	/**
	 * 设置哪边获取焦点。
	 */
	public void setFocus(int which) {
		focusIndex = which;
	}

	/**
	 * 设置当前的查询类别，用于统计及地点输入。
	 */
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	/**
	 * 刷新文本
	 */
	public void refreshTexts() {
		if (switching) {
			// 不刷新切换时
			return;
		}
		// Current texts are read first so a view is rewritten only when its text differs.
		final String fromText = fromTextView.getText().toString();
		final String toText = toTextView.getText().toString();
		switch(routeInput.getStartMode()) {
		case 0: {
			String my = getContext().getString(R.string.my_location);
			if (!my.equals(fromText)) {
				setTextOf(fromTextView, my);
				fromTextView.setTextColor(getResources().getColor(R.color.route_footer_text_color));
			}
			break;
		}
		case 3: {
			String map = getContext().getString(R.string.point_on_map);
			if (!map.equals(fromText)) {
				setTextOf(fromTextView, map);
			}
			break;
		}
		default: {
			// Other modes need a non-null start POI with a name; otherwise the text is left as is.
			if ( routeInput.getStartPoi() != null && routeInput.getStartPoi().name != null
					&& !routeInput.getStartPoi().name.equals(fromText) ) {
				setTextOf(fromTextView, routeInput.getStartPoi().name);
				fromTextView.setTextColor(getResources().getColor(R.color.input));
			}
			break;
		}
		}
		switch(routeInput.getEndMode()) {
		case 0:
			if (!getContext().getString(R.string.my_location).equals(toText)) {
				setTextOf(toTextView, getContext().getString(R.string.my_location));
				toTextView.setTextColor(getResources().getColor(R.color.route_footer_text_color));
			}
			break;
		case 3: {
			final String map = getContext().getString(R.string.point_on_map);
			if (!map.equals(toText)) {
				setTextOf(toTextView, map);
			}
			break;
		}
		default:
			// Same rule as for the start side: the end POI and its name must be non-null.
			if ( routeInput.getEndPoi() != null && routeInput.getEndPoi().name != null
					&& !routeInput.getEndPoi().name.equals(toText) ) {
				setTextOf(toTextView, routeInput.getEndPoi().name);
				toTextView.setTextColor(getResources().getColor(R.color.input));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.from_layout:
        case R.id.fromTextView: {
            // 选择起点
            UserActionStat.statSimpleEvent("nav_es_st");

            if (searchType == 0) {
                UserActionStat.statSimpleEvent("nav_bus_st");
            } else if (searchType == 1) {
                UserActionStat.statSimpleEvent("nav_dr_st");
            }

            // The current POI name, or null when there is none, is prefilled in the input screen.
            String text = null;
            Poi startPoi = RouteEndpoints.getInstance().getStartPoi();
            if (startPoi != null) {
                text = startPoi.name;
            }
            // Side 1 is the start; the end case below passes 2.
            startLocationInput(1, searchType, text);
            break;
        }
        case R.id.to_layout:
        case R.id.toTextView:
            // 选择终点
            UserActionStat.statSimpleEvent("nav_es");

            if (searchType == 0) {
                UserActionStat.statSimpleEvent("nav_bus_end");
            } else if (searchType == 1) {
                UserActionStat.statSimpleEvent("nav_dr_end");
            }

            String text = null;
            Poi endPoi = RouteEndpoints.getInstance().getEndPoi();
            if (endPoi != null) {
                text = endPoi.name;
            }
            startLocationInput(2, searchType, text);
            break;
        case R.id.switcher:
            UserActionStat.statSimpleEvent("nav_es_s_e");
            switchEndpoints();
            break;
        default:
            break;
        }
	}

	public void setSwitchListener(Observer switchListener) {
		this.switchListener = switchListener;
	}

	/**
	 * The activity starts only when this view's context is a MapActivity; in any other context the
	 * tap does nothing.
	 */
	private void startLocationInput(int which, int searchType, String text) {
		// start location input activity
		Intent intent = LocationInputActivity.createIntent(getContext());
		intent.putExtra("location_input_type",
				which);
		intent.putExtra("location_search_type",
				searchType);
		intent.putExtra("show_assis_input_btn",
				true);
		intent.putExtra("input_for_route",
				true);
		if (text != null) {
			intent.putExtra("default_input_text", text);
		}
		Context context = getContext();
		if (context instanceof MapActivity) {
			context.startActivity(intent);
			 ((MapActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	/**
	 * 是否有起点和终点的输入
	 */
	public boolean hasBothInputs() {
		// True only when neither text view is empty by StringUtil.isEmpty.
		return !StringUtil.isEmpty(fromTextView.getText().toString())
				&& !StringUtil.isEmpty(toTextView.getText().toString());
	}

	private void switchEndpoints() {
		if (!switching) {
			// Syncing before the swap stores typed text, so it moves with its endpoint.
			syncAndGetInput();
			routeInput.swap();

			// Focus 1 becomes 0, and any other value, including the initial 2, becomes 1.
			focusIndex = focusIndex == 1 ? 0
					: 1;

			animateSwitcher();
			animateSlide();

			if (switchListener != null) {
				switchListener.onResult(0, null);
			}
		}
	}

	private void setTextOf(TextView text, String s) {
		text.setText(s);
		text.length();
	}

	/**
	 * A side is reset to mode 1 with its typed text and the point cleared when: it is already mode
	 * 1; it is mode 0 and the text is neither label; or it is mode 2 and the text differs from the
	 * POI name. E.g. mode 2 POI "A" edited to "B" gives setStart(1, "B", "", ""). Mode 3 is never
	 * changed.
	 */
	public RouteEndpoints syncAndGetInput() {
		final String fromText = fromTextView.getText().toString();
		if ( routeInput.getStartMode() == 1
				|| (routeInput.getStartMode() == 0
						&& !fromText.equals(getContext().getString(R.string.my_location))
						&& !fromText.equals(getContext().getString(R.string.point_on_map)) )
				|| (routeInput.getStartMode() == 2
						&& !fromText.equals(routeInput.getStartPoi().name)) ) {
			routeInput.setStart(1, fromText, "", "");
			routeInput.getStartPoi().point = null;
		}
		final String toText = toTextView.getText().toString();
		if (routeInput.getEndMode() == 1
				|| (routeInput.getEndMode() == 0
						&& !toText.equals(getContext().getString(R.string.my_location))
						&& !toText.equals(getContext().getString(R.string.point_on_map)) )
				|| (routeInput.getEndMode() == 2
						&& !toText.equals(routeInput.getEndPoi().name)) ) {
			routeInput.setEnd(1, toText, "", "");
			routeInput.getEndPoi().point = null;
		}

		// Focus changes only if one of the text views holds focus; otherwise it keeps its value.
		if (fromTextView.hasFocus()) {
			focusIndex = 0;
		} else if (toTextView.hasFocus()) {
			focusIndex = 1;
		}

		return routeInput;
	}

	/**
	 * An empty start sets focus 0; any other case sets focus 1.
	 */
	public void updateFocusFromText() {
		final String startText = fromTextView.getText().toString(), endText = toTextView
				.getText().toString();
		if (StringUtil.isEmpty(startText)) {
			focusIndex = 0;
		} else if (StringUtil.isEmpty(endText)) {
			focusIndex = 1;
		} else {
			focusIndex = 1;
		}
	}

	private void animateSwitcher() {
		// Turns the switcher 180 degrees about its centre in 200 ms; fill-after keeps it turned.
		RotateAnimation a = new RotateAnimation(0, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		a.setDuration(200L);
		a.setFillAfter(true);
		findViewById(R.id.switcher).startAnimation(a);
	}

	private void animateSlide() {
		switching = true;
		// The rows move by the gap between their tops in opposite directions, e.g. tops 0 and 60
		// move the start row +60 and the end row -60; fill-after holds them there.
		int translation = toTextView.getTop() - fromTextView.getTop();
		TranslateAnimation fromSlide = new TranslateAnimation(0, 0, 0, translation);
		TranslateAnimation toSlide = new TranslateAnimation(0, 0, 0, -translation);
		fromSlide.setDuration(200L);
		toSlide.setDuration(200L);
		fromSlide.setFillAfter(true);
		toSlide.setFillAfter(true);
		// Both animations last 200 ms, so a listener on fromSlide alone marks the end of the slide.
		fromSlide.setAnimationListener(new SlideAnimationListener(this));
		fromTextView.startAnimation(fromSlide);
		toTextView.startAnimation(toSlide);
	}
}
