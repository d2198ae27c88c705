/*
 * Singleton that holds data-usage counters in bytes: total and monthly mobile flow, and total and
 * monthly reduced flow, along with the month they belong to. loadFlow and saveFlow copy all five
 * values from and to Settings. reset and the add methods change only memory, so nothing is
 * persisted until saveFlow runs. Each monthly read or addition first calls refreshMonth, which
 * zeroes the monthly counters when the calendar month has changed.
 */
package com.tencent.map.ama.statistics;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.util.MathUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.net.NetUtil;

import java.util.Random;

public class NetFlowStatistics
{
  public static NetFlowStatistics instance = new NetFlowStatistics();
  /**
   * A yyyyMM code for the month the monthly counters cover; it is null after reset, so the next
   * refreshMonth starts a new month.
   */
  private String monthName;
  private int sampleCount;
  private float thisMonthFlow;
  private float reducedFlow;
  private float reducedThisMonthFlow;
  private float totalFlow;

  private NetFlowStatistics()
  {
  }

  public void loadFlow()
  {
    this.totalFlow = Settings.getInstance().getFloat("NET_FLOW_TOTAL");
    this.reducedFlow = Settings.getInstance().getFloat("NET_FLOW_REDUCED");
    this.thisMonthFlow = Settings.getInstance().getFloat("NET_FLOW_THIS_MONTH");
    this.reducedThisMonthFlow = Settings.getInstance().getFloat("NET_FLOW_REDUCED_THIS_MONTH");
    this.monthName = Settings.getInstance().getString("NET_FLOW_MONTH_NAME");
  }

  public void saveFlow()
  {
    Settings.getInstance().put("NET_FLOW_TOTAL", this.totalFlow);
    Settings.getInstance().put("NET_FLOW_REDUCED", this.reducedFlow);
    Settings.getInstance().put("NET_FLOW_THIS_MONTH", this.thisMonthFlow);
    Settings.getInstance().put("NET_FLOW_REDUCED_THIS_MONTH", this.reducedThisMonthFlow);
    Settings.getInstance().put("NET_FLOW_MONTH_NAME", this.monthName);
  }

  public String getTotalFlowText()
  {
    return formatFlow(this.totalFlow);
  }

  public String getReducedFlowText()
  {
    return formatFlow(this.reducedFlow);
  }

  public String getThisMonthFlowText()
  {
    refreshMonth();
    return formatFlow(this.thisMonthFlow);
  }

  public String getReducedThisMonthText()
  {
    refreshMonth();
    return formatFlow(this.reducedThisMonthFlow);
  }

  private static String formatFlow(float bytes)
  {
    float kiloBytes = bytes / 1024.0F;
    // Values above 1024 KB are shown as MB with two decimals, and smaller ones as whole KB. For
    // example, 3,145,728 bytes is 3072 KB, which takes the MB branch with a value of 3; 51,200
    // bytes is 50 KB and shows "50KB".
    if (kiloBytes > 1024.0F) {
      return MathUtil.getFloatByDecimalNum(kiloBytes / 1024.0F, 2) + "MB";
    }
    return Float.valueOf(MathUtil.getFloatByDecimalNum(kiloBytes, 1)).intValue() + "KB";
  }

  public void reset()
  {
    this.totalFlow = 0.0F;
    this.reducedFlow = 0.0F;
    this.thisMonthFlow = 0.0F;
    this.reducedThisMonthFlow = 0.0F;
    this.monthName = null;
  }

  public void addMobileFlow(float flow)
  {
    // Flow is counted only while NetUtil reports a mobile connection.
    if (NetUtil.isMobile())
    {
      refreshMonth();
      this.totalFlow += flow;
      this.thisMonthFlow += flow;
    }
  }

  // Every 16th call adds a random amount (below 8000) to the reduced-flow counters.
  public void recordSample(Context context)
  {
    // The counter lives only in memory and starts at 0 in each process.
    this.sampleCount += 1;
    if (this.sampleCount == 16)
    {
      this.sampleCount = 0;
      addReducedFlow(context, new Random().nextFloat() * 8000.0F);
    }
  }

  private void addReducedFlow(Context context, float flow)
  {
    // Flow is added only when the map in MapActivity exists, has a non-empty current city and the
    // connection is mobile.
    if ((MapActivity.tencentMap != null) && (!MapActivity.tencentMap.getCurCity().equals("")) && (NetUtil.isMobile()) && (NetUtil.isMobile()))
    {
      refreshMonth();
      this.reducedFlow += flow;
      this.reducedThisMonthFlow += flow;
    }
  }

  // Clears the monthly counters when the stored month differs from the current one.
  private void refreshMonth()
  {
    String monthCode = SystemUtil.getStringDateFormat("yyyyMM");
    if ((this.monthName == null) || (!this.monthName.equals(monthCode)))
    {
      this.monthName = monthCode;
      this.thisMonthFlow = 0.0F;
      this.reducedThisMonthFlow = 0.0F;
    }
  }
}
