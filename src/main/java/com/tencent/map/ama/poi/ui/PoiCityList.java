/*
 * Lists cities from the shared POI search result. handleIntent reads PoiResultHolder.instance,
 * fills the summary with the searched city and keyword, and binds busLines to the list. The nav
 * bar back button and list item clicks are handed to separate listener classes. If the holder has
 * no busLines, the activity closes straight away.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

public class PoiCityList extends BaseActivity {

	private TextView summaryView;
	private ListView listView;

	public static Intent createIntent(Context ctx) {
		// Logs a usage event every time an intent is built, before the activity even starts.
		UserActionStat.statSimpleEvent("map_poi_ps_cr_city_d_e");
		Intent i = new Intent(ctx, PoiCityList.class);
		return i;
	}

	@Override
	protected void initContentViews() {
		NavBarBuilder navBarBuilder = NavBarBuilder.createWithTitleRes(this,
				R.string.poi_list_title);
		navBar = navBarBuilder.getRootView();

		navBarBuilder.getBackView().setOnClickListener(
				new CityListCloseClickListener(this));
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.poi_city_list_body);

		this.summaryView = (TextView) navShadow.findViewById(R.id.summary);
		this.listView = (ListView) navShadow.findViewById(R.id.list);
		this.listView.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	protected void handleIntent(Intent it) {
		PoiResultHolder holder = PoiResultHolder.instance;
		// Null or empty busLines leaves nothing to choose from, so the activity finishes instead
		// of showing an empty list.
		if (holder.busLines != null && holder.busLines.size() > 0) {
			if (holder.searchParam != null) {
				// Html.fromHtml lets the string resource mark up the city and keyword it is
				// formatted with.
				summaryView.setText(Html
						.fromHtml(getString(R.string.city_list_summary,
								holder.searchParam.city, holder.searchParam.keyword)));
			} else {
				// Without search parameters there is no city or keyword for the text, so the
				// summary is hidden.
				summaryView.setVisibility(View.GONE);
			}

			this.listView.setAdapter(new ItemAdapter(holder.busLines,
					new CityListItemViewProvider(this)));
		} else {
			this.finish();
		}
	}
	
	PoiSearchHelper cityAdapter = new PoiSearchHelper(this);
}
