/*
 * Fetches street view data for an svid (street info, thumbnails, tiles, scene data and photos),
 * serving it from StreetCache when possible. Each public load method starts a task. The task calls
 * a FromCache method, which hands the cached stream to the callback's onStream and returns its
 * verdict; on a miss it calls a request method that queues the URL on the shared RequestQueue
 * together with a listener. Those listeners give the bytes to the callback and, when the callback
 * accepts them, call saveToCache to write them asynchronously. Street info is always requested
 * again even after a cache hit, and photos are fetched directly with NetUtil rather than through
 * the queue.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.street.cache2.StreetCache;
import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.request.RequestQueue;
import com.tencent.map.ama.street.tile.gl.PanoType;
import com.tencent.map.ama.street.tile.gl.StreetTile;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 异步刷新图片
 */
public class StreetDownloader {

    private static StreetDownloader instance;

    /**
     * Single queue shared by every request built here; cancel and destroy clear it.
     */
    private RequestQueue loader;

    private StreetDownloader() {
        loader = new RequestQueue();
    }

    public static StreetDownloader getInstance() {
        if (instance == null) {
            instance = new StreetDownloader();
        }
        return instance;
    }

    /**
     * Cancels the queued requests and drops the singleton, so the next getInstance builds a new
     * downloader with an empty queue.
     */
    public void destroy() {
        cancel();
        instance = null;
    }

    public void cancel() {
        LogUtil.i("cancel TileDownload");
        loader.cancelAll();
    }

    /**
     * 加载街景基本信息
     */
    public void loadStreetInfo(final String svid, final DownloadCallback listener) {
        new StreetInfoTask(this, svid, listener).execute();
    }

    /**
     * 加载Street_info缓存
     */
    final boolean loadStreetInfoFromCache(final String svid, final DownloadCallback listener) {
        boolean loaded = false;
        // Returns true only when a cached street_info.dat exists and the callback accepts it. The
        // stream is closed either way, and a failure to close is only printed.
        InputStream in = StreetCache.openStream(svid, "street_info.dat");
        if (in != null) {
            loaded = listener.onStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }

    /**
     * 请求街景数据
     */
    public void requestStreetInfo(final String svid, final DownloadCallback listener,
            final boolean loaded) {
        // 获取街景描述数据xml
        String url = new StringBuilder("http://sv.streetview.example/sv?svid=")
                .append(svid)
                .append("&pf=android").append("&output=json")
                .append("&fm=1").append("&suid=")
                .append(DeviceInfo.getDeviceIdOrImsi()).toString();
        LogUtil.i("street url:" + url);
        // The loaded flag is passed to the listener, which uses it to decide between quietly
        // refreshing the cache and delivering the response to the callback.
        loader.fetch(url, new StreetInfoListener(this, loaded, svid, listener));
    }

    /**
     * 加载缩略图
     */
    public void loadThumbnail(final String svid, final PanoType mtype, final int level,
            final DownloadCallback listener) {
        LogUtil.logStreet("加载缩略图:" + svid + ",模型:" + mtype.ordinal());
        new ThumbnailTask(this, svid, mtype, listener, level).execute();
    }

    boolean loadThumbFromCache(final String svid, final PanoType mtype,
            final DownloadCallback listener) {
        boolean loaded = false;
        // The cache file name depends only on the pano type, so a cached thumbnail is used
        // whatever level was asked for.
        InputStream in = StreetCache.openStream(svid, thumbFileName(mtype));
        if (in != null) {
            loaded = listener.onStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }

    /**
     * 请求缩略图
     */
    public void requestThumbnail(final String svid, final PanoType mtype, final int level,
            final String filename, final DownloadCallback listener) {
        String url = buildThumbnailUrl(svid, mtype, level);
        LogUtil.i("街景缩略图url:" + url);
        loader.fetch(url, new ThumbnailListener(this, listener, svid, filename));
    }

    /**
     * 加载多个小图
     */
    public void loadMultiTiles(final String svid, final PanoType mtype, final ArrayList tiles) {
        LogUtil.logStreet("加载瓦片图片:" + svid + ",模型:" + mtype.ordinal());
        new MultiTileTask(this, svid, mtype, tiles).execute();
    }

    /**
     * 得到未被缓存过的瓦片
     */
    @SuppressWarnings("unchecked")
    final ArrayList filterMissingTiles(final String svid, final PanoType mtype,
            final ArrayList uncachedTiles) {
        ArrayList tiles = new ArrayList();
        // 从cache里面读出Tile文件
        for (StreetTile tile : (ArrayList<StreetTile>) uncachedTiles) {
            InputStream in = StreetCache.openStream(svid, tileFileName(tile, mtype));
            if (in == null || !tile.onStream(in)) {
                tiles.add(tile);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tiles;
    }

    /**
     * 请求多个小图
     */
    public void requestMultiTiles(final String svid, final PanoType mtype, final ArrayList tiles) {
        // All missing tiles go into one request, and MultiTileListener matches the response images
        // to this same list by position.
        loader.fetch(buildMultiTileUrl(svid, mtype, tiles), new MultiTileListener(this, tiles,
                mtype, svid));
    }

    /**
     * 异步写文件
     */
    void saveToCache(final String dir, final String filename, final byte[] bytes) {
        new SaveFileTask(this, dir, filename, bytes).execute();
    }

    /**
     * Running total of bytes read through readFully across all requests; nothing here resets it.
     */
    public int totalBytes;

    /**
     * 从in中读bytes.length字节到bytes中
     * 
     * @throws IOException
     */
    void readFully(final InputStream in, final byte[] bytes) throws IOException {
        int pos = 0;
        // read may return fewer bytes than asked for, so the loop continues until the array is
        // full. Reaching the end of the stream first raises EOFException, and an empty array
        // returns at once.
        while (pos < bytes.length) {
            int len = in.read(bytes, pos, bytes.length - pos);
            if (len < 0) {
                throw new EOFException();
            }
            pos += len;
        }
        totalBytes += pos;
    }

    /**
     * mthumb 请求字串
     */
    private String buildThumbnailUrl(final String svid, final PanoType mtype, final int level) {
        StringBuffer url = new StringBuffer("http://sv1.streetview.example/");
        url.append("mthumb?svid=").append(svid);
        // The request always asks for x=0, y=0 and size=0; only svid, level and pano type vary.
        url.append("&x=0&y=0");
        url.append("&level=" + level + "&size=0");
        url.append("&from=").append(
                "android");
        appendMtype(url, mtype);
        return url.toString();
    }

    /**
     * multile 请求字串
     */
    private String buildMultiTileUrl(final String svid, final PanoType mtype, final ArrayList tiles) {
        StringBuffer url = new StringBuffer("http://sv1.streetview.example/");
        url.append("multile?svid=").append(svid);
        url.append("&tiles=");// 1_2_0,2_3_9
        // Each tile becomes level_x_y followed by a comma. For example, tiles (1,2,0) and (2,3,9)
        // give 1_2_0,2_3_9 once the last comma is deleted below.
        for (Iterator it = tiles.iterator(); it.hasNext();) {
            StreetTile tile = (StreetTile) it.next();
            // 一张图片
            url.append(tile.getLevel());
            url.append("_");
            url.append(tile.getX());
            url.append("_");
            url.append(tile.getY());
            url.append(",");
        }
        // 去掉末尾的","
        url.deleteCharAt(url.length() - 1);
        url.append("&from=").append("android");
        appendMtype(url, mtype);
        return url.toString();
    }

    private void appendMtype(StringBuffer url, final PanoType mtype) {
        String param = "mobile";
        // CUBE maps to mobile-cube; every other PanoType keeps mobile.
        switch (mtype) {
            case CUBE:
                param = "mobile-cube";
                break;
        }
        url.append("&")
                .append("mtype=")
                .append(param);
    }

    String thumbFileName(PanoType mtype) {
        // For example, ordinal 1 gives thumb_1.dat inside the svid directory.
        return "thumb_" + mtype.ordinal() + ".dat";
    }

    String tileFileName(final StreetTile tile, final PanoType mtype) {
        StringBuilder fileName =  new StringBuilder();
        fileName.append(mtype.ordinal() + "_");
        fileName.append(tile.getLevel()).append("_")
                .append(tile.getX()).append("_")
                .append(tile.getY())
                .append(StreetController.getInstance().hasWebp()?".wdat":".dat");
        return fileName.toString();
    }

    /**
     * 加载场景数据
     */
    public void loadSceneInfo(final String svid, final DownloadCallback listener) {
        new SceneInfoTask(this, listener).execute(svid);
    }

    String datFileName(final String svid) {
        return svid + ".dat";
    }

    final boolean loadSceneInfoFromCache(final String svid, final DownloadCallback listener) {
        boolean loaded = false;
        // Unlike the other cache loaders, this looks in the shared "scene_info" directory, under
        // svid.dat.
        InputStream in = StreetCache.openStream("scene_info", datFileName(svid));
        if (in != null) {
            loaded = listener.onStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }
    
    final void requestSceneInfo(final String svid, final DownloadCallback listener) {
        String url = new StringBuilder("http://sv.streetview.example/photos?id=")
                .append(svid)
                .append("&output=json")
                .append("&fm=1").toString();
        LogUtil.logStreet("loadScene:" + url);
        loader.fetch(url, new SceneListener(this, listener, svid));
    }

    /**
     * 加载相片
     */
    public void loadPhoto(final String svid, final DownloadCallback listener) {
        new PhotoTask(this, listener).execute(svid);
    }


    final boolean loadPhotoFromCache(final String svid, final DownloadCallback listener) {
        boolean loaded = false;
        InputStream in = StreetCache.openStream(svid, "photo.dat");
        if (in != null) {
            loaded = listener.onStream(in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }

    final void downloadPhoto(final String svid, final DownloadCallback listener) {
        String url = new StringBuilder("http://sv3.streetview.example/")
                .append("image").append("?svid=")
                .append(svid).append("&source=soso")
                .append("&type=exhibit")
                .append("&from=")
                .append("android").toString();
        try {
            // The download runs synchronously inside the calling task rather than through the
            // queue. Failures are only printed and the callback's onError is not called; accepted
            // bytes are cached as photo.dat in the svid directory.
            byte[] bytes = NetUtil.doGet(url).data;
            if (listener.onBytes(bytes)) {
                saveToCache(svid, "photo.dat", bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
