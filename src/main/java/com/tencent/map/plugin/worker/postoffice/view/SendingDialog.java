package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CustomerDialogOld;
import com.tencent.qrom.map.R;

/**
 * Chrome-less dialog with two layouts: state 1 shows the icon and texts, state 2 shows buttons and
 * the two action texts.
 */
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
  private int state;
  
  public SendingDialog(Context paramContext)
  {
    super(paramContext);
    configureDialog();
  }
  
  private void configureDialog()
  {
    // Title and buttons start hidden; only setState(2) brings the buttons back.
    hideTitleView();
    hideButtonView();
  }
  
  protected View initContentView()
  {
    View localView = PluginRes.getIns().getInflater(5, R.layout.postoffice_sending_dialog, null);
    // These views are assigned only here, and setContent and setState rely on them being non-null.
    this.iconView = ((ImageView)localView.findViewById(R.id.iv));
    this.titleText = ((TextView)localView.findViewById(R.id.tv1));
    this.subtitleText = ((TextView)localView.findViewById(R.id.tv2));
    this.firstActionText = ((TextView)localView.findViewById(R.id.tv3));
    this.secondActionText = ((TextView)localView.findViewById(R.id.tv4));
    return localView;
  }
  
  public void setContent(Drawable paramDrawable, String paramString1, String paramString2)
  {
    this.iconView.setBackgroundDrawable(paramDrawable);
    this.titleText.setText(paramString1);
    this.subtitleText.setText(paramString2);
  }
  
  public void setContentResource(int paramInt, String paramString1, String paramString2)
  {
    this.iconView.setBackgroundResource(paramInt);
    this.titleText.setText(paramString1);
    this.subtitleText.setText(paramString2);
  }
  
  public void setState(int paramInt)
  {
    this.state = paramInt;
    // State 1 and state 2 are exact opposites. Any other value is stored but changes no
    // visibility.
    if (this.state == 1)
    {
      this.iconView.setVisibility(0);
      this.titleText.setVisibility(0);
      this.subtitleText.setVisibility(0);
      hideButtonView();
      this.firstActionText.setVisibility(8);
      this.secondActionText.setVisibility(8);
      return;
    }
    if (this.state == 2)
    {
      this.iconView.setVisibility(8);
      this.titleText.setVisibility(8);
      this.subtitleText.setVisibility(8);
      showButtonView();
      this.firstActionText.setVisibility(0);
      this.secondActionText.setVisibility(0);
    }
  }
}
