/*
 * Serves online navigation images from an in-memory LRU cache. prefetch starts one ImageFetchTask
 * over a batch of requests. That task either decodes bytes from the route engine straight into
 * memory or queues a download through the DownloadManager. Finished downloads arrive in
 * onComplete, where they are decoded, kept in memory and written to the disk store. getBitmap only
 * reads memory, so it returns null until a fetch or download for that key has finished.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.FileStore;
import com.tencent.map.common.cache.ObjectLruCache;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.net.download.UrlDownloadListener;
import com.tencent.map.common.net.download.DownloadManager;

public class EnlargeImageCache implements ImageStore, UrlDownloadListener {

    /**
     * Directory shared by the disk store of every LayeredImageCache; it is computed once, at class
     * load, from the storage root.
     */
    public static String cacheDir = QStorageManager.getInstance().getStorageRootDir().getAbsolutePath()+"/SOSOMap/enlargepic";
    LayeredImageCache memoryCache;
    DownloadManager netCallback;
    /**
     * Non-null while a fetch task runs; prefetch ignores new batches until the task clears it at
     * its end or clear cancels it.
     */
    AsyncTaskBase loadTask;

    public EnlargeImageCache() {
        memoryCache = new LayeredImageCache();
        netCallback = new DownloadManager(this);
    }

    @Override
    public synchronized void clear() {
        // Cancels the running fetch and stops the downloader. After this netCallback stays null,
        // so later fetch tasks skip downloads entirely.
        if(loadTask!=null)  {
            loadTask.cancel(true);
            loadTask = null;
        }
        if(netCallback!=null)   {
            netCallback.stop();
            netCallback = null;
        }
        memoryCache.clear();
    }

    @Override
    public synchronized Bitmap getBitmap(ImageRequest request) {
        return StringUtil.isEmpty(request.key)?null: memoryCache.getBitmap(request.key);
    }

    @Override
    public synchronized void prefetch(ImageRequest[] requests) {
        // Only one batch runs at a time: a call made while a task is still running drops its
        // requests rather than queueing them.
        if (loadTask == null) {
            loadTask = new ImageFetchTask(this, requests);
            loadTask.execute(new Void[0]);
        }
    }

    @Override
    public void onCancel(String key) {

    }

    @Override
    public void onComplete(String key, byte[] data) {
        // Null data is ignored, so that key stays absent and getBitmap keeps returning null for
        // it.
        if(data != null)
            memoryCache.decodeAndCache(key, data);
    }

    @Override
    public void onFail(String key) {

    }


    /**
     * Two layers: six decoded bitmaps in memory and a disk store capped at 52428800 bytes (50 MB);
     * getBitmap here only consults memory.
     */
    public class LayeredImageCache
    {
        private ObjectLruCache lruCache;
        private FileStore diskCache;

        public LayeredImageCache() {
            lruCache = new ObjectLruCache(6);
            // 50 MB disk cache
            diskCache = new FileStore(cacheDir, 52428800L );
        }

        public synchronized Bitmap getBitmap(String key) {
            if(key == null)
                return null;

            return (Bitmap)lruCache.get(key);
        }

        /**
         * Returns the cached bitmap if present. Otherwise it decodes, and only on success stores
         * the bitmap in memory and saves the raw bytes to disk.
         */
        public synchronized Bitmap decodeAndCache(String key, byte[] data) {
            Bitmap bt = getBitmap(key);
            if(bt != null) {
                return bt;
            }

            // 大图解码可能发生OOM， 捕获之
            try
            {
                bt = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            catch (OutOfMemoryError e) {
                bt = null;
            }
            if (bt != null) {
                lruCache.put(key, bt);
                String fileName = toCacheFileName(key);
                diskCache.save(fileName,  data);
            }
            return bt;
        }

        /**
         * Same steps as decodeAndCache but without the disk save; ImageFetchTask uses it for bytes
         * that came from the route engine.
         */
        public synchronized Bitmap decodeMemoryOnly(String key, byte[] data) {
            Bitmap bt = getBitmap(key);
            if(bt != null) {
                return bt;
            }

            // 大图解码可能发生OOM， 捕获之
            try
            {
                bt = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            catch (OutOfMemoryError e) {
                bt = null;
            }
            if (bt != null) {
                lruCache.put(key, bt);
            }
            return bt;
        }


        public synchronized void clear() {
            lruCache.clear();
        }

        private String toCacheFileName(String key) {
            String last = key;
            int pos = last.lastIndexOf('/');
            if(pos>=0)
                last = last.substring(pos + 1);

            return last + ".dat";
        }

    }


}
