/*
 * Progress and result dialog for sending, built from one inflated layout holding an icon, a title,
 * a subtitle and two action texts. The dialog's own title and button bar are hidden at
 * construction. setContent and setContentResource fill the icon and the two top texts. setState
 * switches between the display layout and the failure layout by toggling visibility. Any state
 * other than the two constants is stored but changes no view.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CustomerDialogOld;
import com.tencent.qrom.map.R;

public class SendingDialog
  extends CustomerDialogOld
{
  private ImageView iconView;
  private TextView titleText;
  private TextView subtitleText;
  private TextView firstActionText;
  private TextView secondActionText;
  /** Sending or done: icon and texts, no buttons. */
  public static final int STATE_IDLE = 1;
  /** Failed: retry and cancel buttons with the two action texts. */
  public static final int STATE_FAILED = 2;
  /**
   * Last value passed to setState; it is read only inside setState itself.
   */
  private int state;
  
  public SendingDialog(Context context)
  {
    super(context);
    configureDialog();
  }
  
  private void configureDialog()
  {
    // Title and buttons start hidden; only setState(STATE_FAILED) brings the buttons back.
    hideTitleView();
    hideButtonView();
  }
  
  protected View initContentView()
  {
    // The five views are looked up here, so setContent, setContentResource and setState need this
    // to have run first.
    View contentView = PluginRes.getIns().getInflater(5, R.layout.postoffice_sending_dialog, null);
    this.iconView = ((ImageView)contentView.findViewById(R.id.iv));
    this.titleText = ((TextView)contentView.findViewById(R.id.tv1));
    this.subtitleText = ((TextView)contentView.findViewById(R.id.tv2));
    this.firstActionText = ((TextView)contentView.findViewById(R.id.tv3));
    this.secondActionText = ((TextView)contentView.findViewById(R.id.tv4));
    return contentView;
  }
  
  public void setContent(Drawable icon, String title, String subtitle)
  {
    // The icon is set as the view's background rather than its image, so it is stretched to the
    // view's bounds.
    this.iconView.setBackgroundDrawable(icon);
    this.titleText.setText(title);
    this.subtitleText.setText(subtitle);
  }
  
  public void setContentResource(int iconRes, String title, String subtitle)
  {
    this.iconView.setBackgroundResource(iconRes);
    this.titleText.setText(title);
    this.subtitleText.setText(subtitle);
  }
  
  public void setState(int state)
  {
    this.state = state;
    if (this.state == STATE_IDLE)
    {
      this.iconView.setVisibility(View.VISIBLE);
      this.titleText.setVisibility(View.VISIBLE);
      this.subtitleText.setVisibility(View.VISIBLE);
      hideButtonView();
      this.firstActionText.setVisibility(View.GONE);
      this.secondActionText.setVisibility(View.GONE);
      return;
    }
    if (this.state == STATE_FAILED)
    {
      this.iconView.setVisibility(View.GONE);
      this.titleText.setVisibility(View.GONE);
      this.subtitleText.setVisibility(View.GONE);
      showButtonView();
      this.firstActionText.setVisibility(View.VISIBLE);
      this.secondActionText.setVisibility(View.VISIBLE);
    }
  }
}
