/*
 * Runs one HTTP GET or POST for a NetUser off the calling thread and hands the outcome back to it.
 * doInBackground calls NetUtil.doGet or doPost and lets the user parse the bytes into the result
 * field; onPostExecute then passes that result, or a parsed failure, to the user's onResult. The
 * HttpCanceler is shared with the running request so that onCancelled can abort it.
 */
package com.tencent.map.common.net;

import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.net.NetResponse;
import com.tencent.net.http.HttpCanceler;

public class NetRequestTask extends AsyncTaskBase {
   private int id;
   private boolean isGet;
   private String url;
   private String userAgent;
   private byte[] postData;
   private int retryTimes;
   private boolean flag;
   private NetUser user;
   private HttpCanceler canceler;
   private NetUser.NetResult result;

   public NetRequestTask() {
   }

   public NetRequestTask(int id, boolean isGet, String url, String userAgent, byte[] postData, int retryTimes, boolean flag, NetUser user) {
      this.id = id;
      this.isGet = isGet;
      this.url = url;
      this.userAgent = userAgent;
      this.postData = postData;
      this.retryTimes = retryTimes;
      this.flag = flag;
      this.user = user;
      this.canceler = new HttpCanceler();
   }

   @Override
   protected Object doInBackground(Object[] params) {
      // The untyped overrides cast and forward to the typed versions below.
      return this.doInBackground((Void[])params);
   }

   @Override
   protected void onPostExecute(Object value) {
      this.onPostExecute((Boolean)value);
   }

   protected Boolean doInBackground(Void... params) {
      NetResponse response = null;
      boolean success = false;

      try {
         if(this.isGet) {
            response = NetUtil.doGet(this.url, this.userAgent, this.retryTimes, this.canceler);
         } else {
            response = NetUtil.doPost(this.url, this.userAgent, this.postData, this.retryTimes, this.canceler);
         }

         success = true;
      } catch (Exception e) {
         // a failed request leaves no result
      }

      // doGet and doPost either return a NetResponse or throw, so response is set whenever success
      // is true; a cancelled task stores no result.
      if(success && !this.isCancelled()) {
         this.result = this.user.parseObject(true, response.data, response.charset);
      } else {
         this.result = null;
      }

      // The return value is not read: onPostExecute decides from the result field alone.
      return false;
   }

   protected void onPostExecute(Boolean value) {
      // A user that was cancelled (id 0) or has started a later request (a higher id) no longer
      // matches, so this stale task makes no callback.
      if(this.user != null && this.id == this.user.getId()) {
         if(this.result != null && !this.isCancelled()) {
            this.user.onResult(this.result.resultType, this.result.data);
         } else {
            NetUser.NetResult failure = this.user.parseObject(false, (byte[])null, (String)null);
            this.user.onResult(failure.resultType, failure.data);
         }
      }

      this.result = null;
   }

   @Override
   protected void onCancelled() {
      this.canceler.cancel();
   }
}
