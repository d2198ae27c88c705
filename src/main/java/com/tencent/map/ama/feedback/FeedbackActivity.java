/*
 * Lets the user write a suggestion and a contact, then posts a pipe-separated report of app,
 * device, network, location and text data to a stats endpoint. Text in both fields is kept in
 * FeedbackDraftCache. It is restored when the views are built, saved on back or after a failed
 * upload, and cleared after a successful one. FeedbackSubmitTask shows managed dialogs by id: 1
 * while uploading, then 2 on success or 3 on failure.
 */
package com.tencent.map.ama.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.device.DeviceModelFlags;
import com.tencent.map.device.MapHelper;
import com.tencent.net.NetDataEmptyException;
import com.tencent.qrom.map.R;

public class FeedbackActivity extends BaseActivity
  implements TextWatcher
{
  /**
   * Dialogs are built on demand in onCreateDialog and kept here, so each field stays null until
   * its id is first shown.
   */
  private ConfirmDialog failDialog = null;
  /**
   * Length of the suggestion text at the last change, set in onTextChanged.
   */
  private int textLength = 0;
  private EditText contactInput = null;
  EditText suggestionInput = null;
  private ProgressDialog progressDialog = null;
  private ConfirmDialog successDialog = null;

  public static Intent createIntent(Context context)
  {
    return new Intent(context, FeedbackActivity.class);
  }

  // 0 = unknown, 1 = mobile, 2 = wifi
  private int getNetworkType()
  {
    int type = 0;
    NetworkInfo networkInfo = NetUtil.getNetworkInfo();
    if (networkInfo != null)
    {
      // Platform connectivity types 0 (mobile) and 1 (wifi) map to codes 1 and 2. Any other type,
      // or no network info, leaves 0.
      switch (networkInfo.getType())
      {
      case 0:
        type = 1;
        break;
      case 1:
        type = 2;
        break;
      default:
        break;
      }
    }
    return type;
  }

  public void finishToBackActivity()
  {
    // The draft is saved before the base class leaves, so unsent text is back on the next visit.
    saveDraft();
    super.finishToBackActivity();
  }

  protected void handleIntent(Intent intent)
  {
  }

  protected void initContentViews()
  {
    NavBar bar = NavBar.create(this, R.string.feedback, true, R.string.feedback_submit);
    // The back button saves the draft and closes; the right button submits.
    bar.getBackButton().setOnClickListener(new FeedbackSaveClickListener(this));
    bar.getRightButton().setOnClickListener(new FeedbackSubmitClickListener(this));
    this.navBar = bar.getRootView();
  }

  protected void initNavigationViews()
  {
    // The body layout becomes navShadow, and each field is filled from the draft cache under its
    // own view id.
    this.navShadow = inflate(R.layout.map_feedback_body);
    this.suggestionInput = ((EditText)this.navShadow.findViewById(R.id.suggestion_input));
    this.suggestionInput.addTextChangedListener(this);
    String suggestion = FeedbackDraftCache.getInstance().get(R.id.suggestion_input);
    if (suggestion != null)
    {
      this.suggestionInput.setText(suggestion);
      // Puts the cursor after the restored suggestion text.
      this.suggestionInput.setSelection(suggestion.length());
    }
    this.contactInput = ((EditText)this.navShadow.findViewById(R.id.contact_input));
    String contact = FeedbackDraftCache.getInstance().get(R.id.contact_input);
    if (contact != null)
    {
      this.contactInput.setText(contact);
    }
    else
    {
      Account account = AccountJceManager.getInstance().getAccount();
      if ((account != null) && (account.loginType == 1))
      {
        if ((account.qq != null) && (account.qq.length() != 0))
          this.contactInput.setText(account.qq);
        else
          this.contactInput.setText(account.name);
      }
    }
  }

  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog;
    switch (id)
    {
    case 1:
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage(getResources().getString(R.string.submit_progress_info));
      // The dialog cannot be cancelled, so it stays up until onUploadResult dismisses it.
      this.progressDialog.setCancelable(false);
      dialog = this.progressDialog;
      break;
    case 2:
      this.successDialog = new ConfirmDialog(this);
      this.successDialog.setTitle(R.string.submit_success_title);
      this.successDialog.setMsg(R.string.submit_success_content);
      this.successDialog.getPositiveButton().setText(R.string.submit_result_btn);
      // Tapping the success button closes the activity.
      this.successDialog.getPositiveButton().setOnClickListener(new FeedbackCloseClickListener(this));
      this.successDialog.hideNegtiveButton();
      dialog = this.successDialog;
      break;
    case 3:
      this.failDialog = new ConfirmDialog(this);
      this.failDialog.setTitle(R.string.submit_fail_title);
      this.failDialog.setMsg(R.string.submit_fail_content);
      this.failDialog.getPositiveButton().setText(R.string.submit_result_btn);
      this.failDialog.hideNegtiveButton();
      dialog = this.failDialog;
      break;
    default:
      dialog = null;
      break;
    }
    return dialog;
  }

  private void saveDraft()
  {
    // Each field is stored under its view id, the same keys initNavigationViews reads back. A null
    // field is skipped and its earlier draft is kept.
    if (this.suggestionInput != null)
    {
      String text = this.suggestionInput.getText().toString();
      FeedbackDraftCache.getInstance().put(R.id.suggestion_input, text);
    }
    if (this.contactInput != null)
    {
      String text = this.contactInput.getText().toString();
      FeedbackDraftCache.getInstance().put(R.id.contact_input, text);
    }
  }

  final void submit()
  {
    // Empty or whitespace-only suggestion text blocks the upload; the field shakes and a toast is
    // shown instead.
    if (!hasInput())
    {
      shakeSuggestionInput();
      Toast.makeText(this, R.string.input_invaild, Toast.LENGTH_SHORT).show();
      return;
    }
    new FeedbackSubmitTask().execute(new Void[0]);
  }

  private boolean hasInput()
  {
    boolean hasText = false;
    if (this.suggestionInput != null)
    {
      // After trimming, text made only of spaces counts as empty. For example, "   " clears the
      // field and returns false.
      String text = this.suggestionInput.getText().toString().trim();
      if ((text == null) || (text.equals("")))
        this.suggestionInput.setText("");
      else
        hasText = true;
    }
    return hasText;
  }

  private void shakeSuggestionInput()
  {
    if (this.suggestionInput != null)
    {
      // The warning background goes on before the shake starts.
      this.suggestionInput.setBackgroundResource(R.drawable.input_search_warning);
      AnimationSet animationSet = new AnimationSet(true);
      animationSet.setRepeatCount(10);
      animationSet.setInterpolator(new DecelerateInterpolator());
      animationSet.setAnimationListener(new ShakeAnimationListener(this));
      // Each step is a 70 ms rotation about the view's centre (type 1 is relative to self, 0.5 is
      // the midpoint). The steps go 0 to 1 degree, back to 0, 0 to -1, back to 0, starting at 0,
      // 70, 140 and 210 ms, for a 280 ms wobble.
      Animation tiltRight = new RotateAnimation(0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      tiltRight.setDuration(70L);
      tiltRight.setFillAfter(true);
      Animation backFromRight = new RotateAnimation(1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      backFromRight.setDuration(70L);
      backFromRight.setStartOffset(70L);
      backFromRight.setFillAfter(true);
      Animation tiltLeft = new RotateAnimation(0.0F, -1.0F, 1, 0.5F, 1, 0.5F);
      tiltLeft.setDuration(70L);
      tiltLeft.setStartOffset(140L);
      tiltLeft.setFillAfter(true);
      Animation backFromLeft = new RotateAnimation(-1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      backFromLeft.setDuration(70L);
      backFromLeft.setStartOffset(210L);
      backFromLeft.setFillAfter(true);
      animationSet.addAnimation(tiltRight);
      animationSet.addAnimation(backFromRight);
      animationSet.addAnimation(tiltLeft);
      animationSet.addAnimation(backFromLeft);
      this.suggestionInput.startAnimation(animationSet);
    }
  }

  private String buildReportContent()
  {
    // Fields are joined by '|' in a fixed order: tag, app version, brand, model, OS release,
    // network code, device id, subscriber id, contact, location, suggestion, and then a trailing
    // '|'. A missing value leaves its field empty but keeps the separator, so every field keeps
    // its position.
    StringBuffer buffer = new StringBuffer();
    buffer.append("MapApp_Feedback");
    buffer.append("|");
    PackageInfo packageInfo;
    try
    {
      packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      packageInfo = null;
    }
    // If the package lookup failed, the version field stays empty.
    if (packageInfo != null)
      buffer.append("Android_v" + packageInfo.versionName);
    buffer.append("|");
    buffer.append(Build.BRAND);
    buffer.append("|");
    buffer.append(Build.MODEL);
    buffer.append("|");
    buffer.append(Build.VERSION.RELEASE);
    buffer.append("|");
    buffer.append(getNetworkType());
    buffer.append("|");
    TelephonyManager deviceTelephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    String deviceId = deviceTelephony.getDeviceId();
    if (deviceId != null)
      buffer.append(deviceId);
    buffer.append("|");
    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    String subscriberId;
    // Devices flagged by DeviceModelFlags.isInBlacklist take the subscriber id from MapHelper
    // instead of TelephonyManager.
    if (DeviceModelFlags.isInBlacklist)
      subscriberId = MapHelper.getInstance().getSubscriberId();
    else
      subscriberId = telephonyManager.getSubscriberId();
    if (subscriberId != null)
      buffer.append(subscriberId);
    buffer.append("|");
    if (this.contactInput != null)
    {
      String contact = this.contactInput.getText().toString();
      if (!StringUtil.isEmpty(contact))
      {
        buffer.append(contact);
      }
      else
      {
        String lineNumber = telephonyManager.getLine1Number();
        if (lineNumber != null)
          buffer.append(lineNumber);
      }
    }
    buffer.append("|");
    // The latest location fills one field as latitude, longitude and revised accuracy, separated
    // by commas.
    LocationObserver.LocationResult location = LocationAPI.getInstance().getLatestLocation();
    buffer.append(location.latitude);
    buffer.append(",");
    buffer.append(location.longitude);
    buffer.append(",");
    buffer.append(location.accuracyRevised);
    buffer.append("|");
    if (this.suggestionInput != null)
      buffer.append(this.suggestionInput.getText().toString());
    buffer.append("|");
    return buffer.toString();
  }

  public void afterTextChanged(Editable editable)
  {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // The toast appears on every change while the text has 500 or more characters; nothing here
    // cuts the input short.
    this.textLength = text.length();
    if (this.textLength >= 500)
      Toast.makeText(getApplicationContext(), R.string.get_max_length, Toast.LENGTH_SHORT).show();
  }

  /**
   * onPreExecute shows the progress dialog and doInBackground builds and posts the report.
   * onPostExecute then dismisses the progress dialog and shows the result dialog.
   */
  private class FeedbackSubmitTask extends AsyncTaskBase
  {
    /**
     * Written by upload and read by onUploadResult to choose between dialog 2 and dialog 3.
     */
    private boolean uploadSucceeded = true;

    private FeedbackSubmitTask()
    {
    }

    protected Void upload(Void[] params)
    {
      String content = FeedbackActivity.this.buildReportContent();
      try
      {
        // A null response counts as failure. NetDataEmptyException counts as success, and any
        // other exception counts as failure.
        if (NetUtil.doPost("http://stats.example/stat", "MapApp Mobile", content.getBytes()) == null)
          this.uploadSucceeded = false;
        else
          this.uploadSucceeded = true;
      }
      catch (NetDataEmptyException e)
      {
        this.uploadSucceeded = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.uploadSucceeded = false;
      }
      return null;
    }

    protected void onUploadResult(Void result)
    {
      FeedbackActivity.this.dismissDialog(1);
      // Success clears the whole draft cache; failure saves the current text so the user can try
      // again.
      if (this.uploadSucceeded)
      {
        FeedbackActivity.this.showDialog(2);
        FeedbackDraftCache.getInstance().clear();
      }
      else
      {
        FeedbackActivity.this.showDialog(3);
        FeedbackActivity.this.saveDraft();
      }
      super.onPostExecute(result);
    }

    protected void onPreExecute()
    {
      FeedbackActivity.this.showDialog(1);
    }

    /**
     * These raw Object overrides forward to the typed upload and onUploadResult methods.
     */
    protected Object doInBackground(Object[] params)
    {
      return upload((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
      onUploadResult((Void)result);
    }
  }
}
