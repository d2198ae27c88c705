/*
 * Prefetch requests go through SegmentImageTask, which tries the WebpCache disk layer and falls
 * back to the DownloadManager. Downloaded bytes come back through onComplete into putBitmap.
 * getSegmentBitmap prefetches first, then reads only the memory layer, so a bitmap appears only
 * after a background load or download has completed. An image is chosen by segment index and by
 * its index into that segment's viewUrls list.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Bitmap;

import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.FileStore;
import com.tencent.map.common.cache.ObjectLruCache;
import com.tencent.map.common.net.download.UrlDownloadListener;
import com.tencent.map.common.net.download.DownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Fetches the images listed in a route's navigation segments ahead of use. Downloads come back
 * through the UrlDownloadListener callbacks below and are stored in webpCache.
 */
public class RouteImagePrefetcher implements UrlDownloadListener {


    /**
     * Disk location for the store of every WebpCache, separate from the enlarged-image directory.
     */
    public static String cacheDir = QStorageManager.getInstance().getStorageRootDir().getAbsolutePath()+"/SOSOMap/camerawebp";

    WebpCache webpCache;
    DownloadManager netCallback;

    public RouteImagePrefetcher() {
        netCallback = new DownloadManager(this);
        webpCache = new WebpCache();
    }

    // 预取segment的图像
    public void prefetchSegments(Route route, int curSegmentId, int curArrowId, boolean inWay) {
        if(route==null || route.segments==null)
            return;

        ArrayList<TollRouteInfo> segments = route.segments;
        if(curSegmentId<0 || curSegmentId >= segments.size() || curArrowId<0)
            return;

        // Caps how many URLs one call schedules: five when inWay, otherwise four. Each scheduled
        // URL starts its own task.
        final int limitItem = inWay?5 : 4;
        int insList = 0;
        for(int i=curSegmentId; i<segments.size(); i++) {
            if(i<0 || i>=segments.size())
                continue;

            TollRouteInfo seg = segments.get(i);
            int start = 0;
            if(i==curSegmentId) {
                // With inWay the current image is included; otherwise prefetching starts after it.
                // Later segments start at index 0. Example: curArrowId 2, not inWay, so the
                // current segment begins at index 3.
                start = inWay? curArrowId : curArrowId + 1;
            }
            if(seg==null || curArrowId<0) {
                continue;
            }

            NavSegment nseg = seg.getNavigationData();
            if(nseg==null) {
                continue;
            }

            final  ArrayList<String> imageUrls = nseg.viewUrls;
            // A segment with no URLs, or with all of them already passed, is skipped without
            // counting toward the limit.
            if(imageUrls==null || imageUrls.size()==0 || start >= imageUrls.size()) {
                continue;
            }

            // Example: limit 4, with 2 URLs left in the current segment and 5 in the next,
            // schedules those 2 and the next segment's first 2, then both loops stop.
            for(int k=start; k<imageUrls.size(); k++) {
                String url = imageUrls.get(k);
                if(insList<limitItem) {
                    startPrefetch(url);
                    insList++;
                }
                if(insList>= limitItem)
                    break;
            }

            if(insList>= limitItem)
                break;
        }
    }

    // 获取图像，先预取
    public Bitmap getSegmentBitmap(Route route, int curSegmentId, int curArrowId) {
        // inWay is false here, so prefetching starts after the current image; the current image is
        // not scheduled by this call.
        prefetchSegments(route, curSegmentId, curArrowId, false);

        String url = getSegmentImageUrl(route, curSegmentId, curArrowId);
        if(StringUtil.isEmpty(url))
            return null;
        else
            return webpCache.getBitmap(url);
    }

    @Override
    public void onCancel(String key) {

    }

    @Override
    public void onComplete(String key, byte[] data) {
        // Null data is dropped. putBitmap throws RuntimeException when unpacking fails, and
        // nothing here catches it.
        if(data != null)
            webpCache.putBitmap(key, data);
    }

    @Override
    public void onFail(String key) {

    }


    /**
     * Nothing is deduplicated: each call schedules a new task, even for a URL that may already be
     * loading.
     */
    private void startPrefetch(String url) {
        new SegmentImageTask(this, url).execute(new Void[0]);
    }

    // 内部使用，获取图像url
    private String getSegmentImageUrl(Route route, int segmentId, int imageId) {
        if(route==null || route.segments==null)
            return null;

        ArrayList<TollRouteInfo> segments = route.segments;
        if(segmentId<0 || segmentId >= segments.size()) {
            return null;
        }

        TollRouteInfo seg = segments.get(segmentId);
        if(seg==null)
            return null;

        NavSegment navSegment = seg.getNavigationData();
        if(navSegment==null)
            return null;

        ArrayList<String> imageUrls =  navSegment.viewUrls;
        if(imageUrls==null || imageUrls.size()==0 || imageId < 0 || imageId >= imageUrls.size()) {
            return null;
        }

        return imageUrls.get(imageId);
    }




    /**
     * A memory layer of six bitmaps plus a disk store capped at 52428800 bytes. getBitmap only
     * consults memory, while loadBitmap also reads disk.
     */
    public class WebpCache
    {
        private ObjectLruCache lruCache;
        private FileStore diskCache;

        public WebpCache() {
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
         * Checks memory first, then disk. Bytes read from disk are unpacked and placed in memory
         * but are not saved again.
         */
        public synchronized Bitmap loadBitmap(String key) {
            Bitmap bt = getBitmap(key);
            if(bt != null) {
                return bt;
            }

            byte[] data = readDiskBytes(key);
            if(data == null) {
                return null;
            }

            // decode data as bitmap, and insert into cache
            int[] w = new int[1];
            w[0] = 0;
            int[] h = new int[1];
            h[0] = 0;

            // a.a receives the bytes and the one-element w and h arrays, and the bitmap is built
            // from w[0] and h[0] afterwards. A null or empty result aborts with RuntimeException.
            byte[] buffer = com.google.webp.a.a(data, data.length, w, h);
            if(buffer == null || buffer.length==0) {
                throw new RuntimeException("解压webp图失败， key=" + key);
            }

            // Every four bytes become one int through an IntBuffer view in ByteBuffer.wrap's
            // default big-endian order, so 24 bytes yield 6 pixels read as A, R, G, B.
            int[] pixels = new int[buffer.length / 4];
            ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
            byteBuf.asIntBuffer().get(pixels);
            bt = Bitmap.createBitmap(pixels, w[0], h[0],  Bitmap.Config.ARGB_8888);
            if (bt != null) {
                lruCache.put(key, bt);
            }
            return bt;
        }

        /**
         * Same steps as loadBitmap, but the bytes come from a download. After a successful create
         * they are saved under the file name that loadBitmap later reads.
         */
        public synchronized Bitmap putBitmap(String key, byte[] data) {
            Bitmap bt = getBitmap(key);
            if(bt != null) {
                return bt;
            }

            // decode data as bitmap, and insert into cache
            int[] w = new int[1];
            w[0] = 0;
            int[] h = new int[1];
            h[0] = 0;

            byte[] buffer = com.google.webp.a.a(data, data.length, w, h);
            if(buffer == null || buffer.length==0) {
                throw new RuntimeException("解压webp图失败， key=" + key);
            }

            int[] pixels = new int[buffer.length / 4];
            ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
            byteBuf.asIntBuffer().get(pixels);
            bt = Bitmap.createBitmap(pixels, w[0], h[0],  Bitmap.Config.ARGB_8888);

            if (bt != null) {
                lruCache.put(key, bt);
                String fileName = toCacheFileName(key);
                diskCache.save(fileName,  data);
            }
            return bt;
        }

        /**
         * "a/cam/12.webp" becomes "12.webp.dat", so keys ending in the same segment share one disk
         * file.
         */
        private String toCacheFileName(String key) {
            String last = key;
            int pos = last.lastIndexOf('/');
            if(pos>=0)
                last = last.substring(pos + 1);

            return last + ".dat";
        }

        /**
         * Reads the whole stream in 1024-byte chunks. An exception while reading leaves the result
         * null, and the stream is closed in every case.
         */
        private byte[] readDiskBytes(String key) {
            byte[] data = null;
            String fileName = toCacheFileName(key);
            InputStream is = diskCache.openStream(fileName);
            if(is != null) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int count = -1;
                    while ((count = is.read(buffer)) != -1) {
                        bytes.write(buffer, 0, count);
                    }
                    data = bytes.toByteArray();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return data;
        }

    }

}
