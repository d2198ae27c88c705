/*
 * Process-wide wrapper around the Weibo share SDK. It creates the SDK API object once, registers
 * the app when the client is installed and reports a support level of at least 10351, sends
 * plain-text posts as requests stamped with the current time, and reports the response as a toast.
 */
package com.tencent.map.share;

import android.content.Context;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboShare
  implements IWeiboHandler.Response
{
  private Context context;
  private IWeiboShareAPI api;
  /**
   * Created lazily on the first getInstance call without synchronization; the Context from that
   * first call is kept for the instance's lifetime.
   */
  private static WeiboShare instance = null;
  
  public static WeiboShare getInstance(Context context) {
    if (instance == null) {
      // Later calls with a different Context still get the instance built with the first one.
      instance = new WeiboShare(context);
    }
    return instance;
  }
  
  private WeiboShare(Context context) {
    this.context = context;
    this.api = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
  }
  
  public void registerApp() {
    try
    {
      // Registers only when both checks pass; any exception, including one from the checks, is
      // printed and swallowed.
      if ((this.api.isWeiboAppInstalled()) && 
        (this.api.getWeiboAppSupportAPI() >= 10351)) {
        this.api.registerApp();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public boolean isSupported()
  {
    return this.api.getWeiboAppSupportAPI() >= 10351;
  }
  
  public void sendText(String text) {
    try {
      // Registers before every send with none of the install or support-level checks that
      // registerApp applies.
      this.api.registerApp();
      
      WeiboMessage weiboMessage = new WeiboMessage();
      TextObject textObject = new TextObject();
      textObject.text = text;
      weiboMessage.mediaObject = textObject;
      
      SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
      // The transaction id is the current time in milliseconds, so two sends within the same
      // millisecond share an id.
      request.transaction = String.valueOf(System.currentTimeMillis());
      request.message = weiboMessage;
      
      this.api.sendRequest(request);
    }
    catch (WeiboShareException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onResponse(BaseResponse baseResp)
  {
    // Only codes 0, 1 and 2 produce a toast; any other code shows nothing, and code 2 appends
    // errMsg.
    switch (baseResp.errCode)
    {
    case 0: 
      Toast.makeText(this.context, "分享成功", Toast.LENGTH_LONG).show();
      break;
    
    case 1: 
      Toast.makeText(this.context, "分享取消", Toast.LENGTH_LONG).show();
      break;
    
    case 2: 
      Toast.makeText(this.context, "分享失败Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
    }
  }
}
