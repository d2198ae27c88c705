/*
 * Screen that shows four data-usage figures read from the shared NetFlowStatistics instance: this
 * month's flow, this month's reduced flow, total flow and total reduced flow. initNavigationViews
 * inflates the body, binds and titles the four rows, and fills them. onResume fills them again so
 * that changed values show up. The back button closes the screen through BackClickListener. The
 * right nav button opens a reset confirmation through ResetClickListener, which keeps its dialog
 * in resetDialog so it is built only once.
 */
package com.tencent.map.ama.statistics;

import android.content.Intent;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.me.SettingItem2TextView;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

public class NetFlowActivity
  extends BaseActivity
{
  private SettingItem2TextView totalItem;
  private SettingItem2TextView reduceItem;
  private SettingItem2TextView thisMonthItem;
  private SettingItem2TextView thisMonthReduceItem;
  /**
   * Created by ResetClickListener on the first reset click and reused after that;
   * ResetConfirmListener dismisses it.
   */
  ConfirmDialog resetDialog;

  @Override
  protected void onResume()
  {
    super.onResume();
    refreshInfo();
  }

  @Override
  protected void initContentViews()
  {
    NavBar navBar = NavBar.create(this, R.string.netflow_statistics, true, R.string.reset);
    
    navBar.getBackButton().setOnClickListener(new BackClickListener(this));
    
    navBar.getRightButton().setOnClickListener(new ResetClickListener(this));
    this.navBar = navBar.getRootView();
  }

  @Override
  protected void initNavigationViews()
  {
    this.navShadow = inflate(R.layout.netflow_body);
    
    this.thisMonthItem = ((SettingItem2TextView)this.navShadow.findViewById(R.id.thisMonthItem));
    this.thisMonthItem.setTitle(R.string.flow_this_month);
    this.thisMonthItem.setBackgroundResource(R.drawable.detail_button_top_bg);
    
    this.thisMonthReduceItem = ((SettingItem2TextView)this.navShadow.findViewById(R.id.thisMonthReduceItem));
    this.thisMonthReduceItem.setTitle(R.string.flow_this_month_reduce);
    this.thisMonthReduceItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
    
    this.totalItem = ((SettingItem2TextView)this.navShadow.findViewById(R.id.totalItem));
    this.totalItem.setTitle(R.string.flow_total);
    this.totalItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
    
    this.reduceItem = ((SettingItem2TextView)this.navShadow.findViewById(R.id.reduceItem));
    this.reduceItem.setTitle(R.string.flow_reduced);
    this.reduceItem.setBackgroundResource(R.drawable.detail_button_bottom_bg);
    
    refreshInfo();
  }

  @Override
  protected void handleIntent(Intent intent) {}

  /**
   * The four row views must be bound by initNavigationViews first. The two monthly getters also
   * clear the monthly counters when the month has changed.
   */
  final void refreshInfo()
  {
    this.thisMonthItem.setInfo(NetFlowStatistics.instance.getThisMonthFlowText());
    this.thisMonthReduceItem.setInfo(NetFlowStatistics.instance.getReducedThisMonthText());
    this.totalItem.setInfo(NetFlowStatistics.instance.getTotalFlowText());
    this.reduceItem.setInfo(NetFlowStatistics.instance.getReducedFlowText());
  }
}
