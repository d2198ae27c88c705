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
  
  BitmapDownloadListener(PostOfficeSendState paramPostOfficeSendState, String paramString1, String paramString2)
  {
    this.panel = paramPostOfficeSendState;
    this.imagePath = paramString1;
    this.imageName = paramString2;
  }
  
  public void onTaskCanceled(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskCancelling(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskCompleted(DownloaderTask paramDownloaderTask)
  {
    // decodeFile returns null for an unreadable file; that null is passed on to the cache.
    Bitmap localBitmap = BitmapFactory.decodeFile(paramDownloaderTask.getSavePath());
    // Cached under the task URL before the panel is notified, so the panel can read it from the
    // cache.
    this.panel.getStateManager().getIconHelper().putCacheBitmap(paramDownloaderTask.getUrl(), localBitmap);
    // Reports the path and name given at construction, not the task's save path.
    this.panel.shareToWeixin(this.imagePath, this.imageName);
  }
  
  public void onTaskDetected(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskFailed(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskPending(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskPreHandle(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskReceived(DownloaderTask paramDownloaderTask) {}
  
  public void onTaskStarted(DownloaderTask paramDownloaderTask) {}
}
