/*
 * Finishes an image download for a pending Weixin share. On completion, the saved file is decoded
 * and stored in the state manager's icon cache under the task URL. The panel's share is then
 * resumed with the path and name captured when the listener was created.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

/**
 * Only completion has an effect. On failure or cancel nothing is cached and the Weixin share is
 * never resumed.
 */
class BitmapDownloadListener
  implements DownloaderTaskListener
{
  final PostOfficeSendState panel;
  final String imagePath;
  final String imageName;
  
  BitmapDownloadListener(PostOfficeSendState panel, String imagePath, String imageName)
  {
    this.panel = panel;
    this.imagePath = imagePath;
    this.imageName = imageName;
  }
  
  public void onTaskCanceled(DownloaderTask task) {}
  
  public void onTaskCancelling(DownloaderTask task) {}
  
  public void onTaskCompleted(DownloaderTask task)
  {
    // decodeFile returns null when the file cannot be decoded; that null is still cached and the
    // share is still resumed.
    Bitmap bitmap = BitmapFactory.decodeFile(task.getSavePath());
    this.panel.getStateManager().getIconHelper().putCacheBitmap(task.getUrl(), bitmap);
    this.panel.shareToWeixin(this.imagePath, this.imageName);
  }
  
  public void onTaskDetected(DownloaderTask task) {}
  
  public void onTaskFailed(DownloaderTask task) {}
  
  public void onTaskPending(DownloaderTask task) {}
  
  public void onTaskPreHandle(DownloaderTask task) {}
  
  public void onTaskReceived(DownloaderTask task) {}
  
  public void onTaskStarted(DownloaderTask task) {}
}
