/*
 * Base class for objects that send one HTTP request at a time and get the outcome through
 * onResult. The send and doGetRequest overloads first add device query parameters through
 * NetUtil.packageUrl; doGetOrPost uses the URL as given. The overloads turn a retry flag into 3 or
 * 0 retries, default useExecutor to true, and end in the seven-argument doGetOrPost, which takes a
 * fresh id and starts a NetRequestTask. Because a new request or cancel changes the id, an older
 * task can tell it is no longer current. Subclasses can override parseObject to build their own
 * result from the raw bytes.
 */
package com.tencent.map.common.net;

public abstract class NetUser {
   /**
    * Lock around lastId, which all instances share, so two concurrent requests never get the same
    * id.
    */
   private static byte[] lock = new byte[0];
   /**
    * Pre-incremented, so ids start at 1 and 0 is left to mean cancelled.
    */
   private static int lastId = 0;
   private int id;
   /**
    * Only the latest task is kept; an earlier one runs on, but the id check discards its result.
    */
   NetRequestTask task;

   public int getId() {
      return this.id;
   }

   public void sendGetRequest(String url, String userAgent, boolean retry) {
      this.doGetOrPost(true, NetUtil.packageUrl(url), userAgent, (byte[])null, retry, false);
   }

   public void sendGetRequest(String url, String userAgent, boolean retry, boolean useExecutor) {
      this.doGetOrPost(true, NetUtil.packageUrl(url), userAgent, (byte[])null, retry, false, useExecutor);
   }

   public void doGetRequest(String url, String userAgent, int retryTimes) {
      this.doGetOrPost(true, NetUtil.packageUrl(url), userAgent, (byte[])null, false, retryTimes);
   }

   public void doGetRequest(String url, String userAgent, int retryTimes, boolean useExecutor) {
      this.doGetOrPost(true, NetUtil.packageUrl(url), userAgent, (byte[])null, false, retryTimes, useExecutor);
   }

   public void sendPostRequest(String url, String userAgent, byte[] postData, boolean retry, boolean flag) {
      this.doGetOrPost(false, NetUtil.packageUrl(url), userAgent, postData, retry, flag);
   }

   public void sendPostRequest(String url, String userAgent, byte[] postData, boolean retry, boolean flag, boolean useExecutor) {
      this.doGetOrPost(false, NetUtil.packageUrl(url), userAgent, postData, retry, flag, useExecutor);
   }

   public void sendPostRequest(String url, String userAgent, byte[] postData, boolean flag, int retryTimes) {
      this.doGetOrPost(false, NetUtil.packageUrl(url), userAgent, postData, flag, retryTimes);
   }

   public void sendPostRequest(String url, String userAgent, byte[] postData, boolean flag, int retryTimes, boolean useExecutor) {
      this.doGetOrPost(false, NetUtil.packageUrl(url), userAgent, postData, flag, retryTimes, useExecutor);
   }

   public void doGetOrPost(boolean isGet, String url, String userAgent, byte[] postData, boolean retry, boolean flag) {
      // a retried request gets up to 3 retries
      this.doGetOrPost(isGet, url, userAgent, postData, flag, retry?3:0);
   }

   public void doGetOrPost(boolean isGet, String url, String userAgent, byte[] postData, boolean retry, boolean flag, boolean useExecutor) {
      this.doGetOrPost(isGet, url, userAgent, postData, flag, retry?3:0, useExecutor);
   }

   public void doGetOrPost(boolean isGet, String url, String userAgent, byte[] postData, boolean flag, int retryTimes) {
      this.doGetOrPost(isGet, url, userAgent, postData, flag, retryTimes, true);
   }

   public void doGetOrPost(boolean isGet, String url, String userAgent, byte[] postData, boolean flag, int retryTimes, boolean useExecutor) {
      synchronized(lock) {
         // Example: user A gets id 1 and user B gets id 2; when A sends again it gets 3, so A's
         // first task, which carries 1, no longer matches and stays silent.
         this.id = ++lastId;
      }

      this.task = new NetRequestTask(this.id, isGet, url, userAgent, postData, retryTimes, flag, this);
      this.task.execute(useExecutor, new Void[0]);
   }

   public void cancel() {
      if(this.task != null) {
         this.task.cancel(false);
      }

      // Setting id to 0 silences a pending task even if it has already passed its own cancellation
      // check.
      this.id = 0;
   }

   public boolean isCanceled() {
      // A user that never sent a request counts as cancelled.
      return this.task != null?this.task.isCancelled():true;
   }

   public abstract void onResult(int resultType, Object data);

   public NetUser.NetResult parseObject(boolean success, byte[] data, String charset) {
      NetUser.NetResult result = new NetUser.NetResult();
      // 0 means success and 1 failure; on failure NetRequestTask passes null data and charset.
      result.resultType = success?0:1;
      result.data = new NetUser.NetResultData(data, charset);
      return result;
   }

   public class NetResultData {
      public String charset;
      public byte[] data;

      public NetResultData() {
      }

      public NetResultData(byte[] data, String charset) {
         this.data = data;
         this.charset = charset;
      }
   }

   public class NetResult {
      public Object data;
      public int resultType;

      public NetResult() {
      }

      public NetResult(int resultType, Object data) {
         this.resultType = resultType;
         this.data = data;
      }
   }
}
