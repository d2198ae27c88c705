/*
 * Lists the subway stops held in PoiResultHolder under a fixed summary line, and closes at once
 * when there are none. Back-button and row clicks go to separate listener classes that are handed
 * this activity. handleIntent fills the listView that initNavigationViews looks up.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class PoiQcActivity extends BaseActivity {

  private TextView summaryText;
  private ListView listView;
  /**
   * Created with this activity when the instance is built.
   */
  PoiSearchHelper helper = new PoiSearchHelper(this);

  public static Intent newIntent(Context c, ArrayList client) {
    return new Intent(c, PoiQcActivity.class);
  }

  @Override
  protected void initContentViews() {
    //获得标题栏并，设置标题
    NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this, R.string.poi_list_title);
    this.navBar = builder.getRootView();
    //为标题栏的返回键，设置添加监听器
    builder.getBackView().setOnClickListener(new PoiQcClickListener(this));
  }

  @Override
  protected void initNavigationViews() {
    this.navShadow = this.inflate(R.layout.poi_city_list_body);
    summaryText = (TextView) this.navShadow.findViewById(R.id.summary);
    listView = (ListView) this.navShadow.findViewById(R.id.list);
    listView.setOnItemClickListener(new PoiQcItemClickListener(this));
    //设置概要说明
    summaryText.setText(R.string.qc_summary);
  }

  /**
   * The back button of the title bar: leaves the list.
   */
  void handleClick() {
    finishToBackActivity();
  }

  @Override
  protected void handleIntent(Intent i) {
    // A null or empty stop list closes the activity instead of showing an empty screen.
    if (PoiResultHolder.instance.subwayStops != null
        && !PoiResultHolder.instance.subwayStops.isEmpty()) {
      listView.setAdapter(new ItemAdapter(PoiResultHolder.instance.subwayStops,
          new QcTextItemAdapter(this)));
    } else {
      this.finish();
    }
  }



}
