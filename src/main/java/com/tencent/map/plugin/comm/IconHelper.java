/*
 * Keeps decoded icon bitmaps in a memory-bounded LRU cache keyed by URL and fills it on a miss by
 * decoding a file from a given directory. A lookup tries the cache, then a file named by the URL's
 * last path segment, then one named by SecurityUtil.encrypt(url); a loaded image is downsampled
 * toward 400x400 and cached. Entries are sized in bitmap bytes. clearCacheBitmap recycles every
 * cached bitmap before emptying the cache, and preRemoveCallback recycles whatever bitmap it is
 * handed.
 */
package com.tencent.map.plugin.comm;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.plugin.util.LruCache;
import com.tencent.map.plugin.util.SecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class IconHelper implements LruCache.PreRemoveCallback {
    private static final String TAG = "IconHelper";
    private LruCache lurIconMap;

    private static final int LIMIT_MIN_MEMORY = 5 * 1024 * 1024; // 5M
    private static final int LIMIT_MAX_MEMORY = 20 * 1024 * 1024; // 20M

    @Override
    public void preRemoveCallback(Object key, Object value) {
        preRemoveCallback((String) key, (Bitmap) value);
    }

    public IconHelper() {
        lurIconMap = null;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        LogUtil.i("SceneryIconHelper.maxMemory:" + maxMemory);
        // The limit is one eighth of the max heap, capped at 20 MB: a 64 MB heap gives 8 MB, and a
        // 256 MB heap gives 20 MB.
        int limitMaxMeory = LIMIT_MAX_MEMORY > (maxMemory >> 3) ? maxMemory >> 3 : LIMIT_MAX_MEMORY;
        // A max heap below 5 MB uses the whole heap as the limit.
        limitMaxMeory = LIMIT_MIN_MEMORY <= maxMemory ? limitMaxMeory : maxMemory;

        lurIconMap = new LruCache(limitMaxMeory) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return sizeOf((String) key, (Bitmap) value);
            }

            @SuppressLint("NewApi")
            protected int sizeOf(String key, Bitmap value) {
                // getByteCount exists from API 12; on older versions rowBytes times height gives
                // the same count, for example 800 × 300 = 240000 bytes for a 400x300 RGB_565
                // bitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                }
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public Bitmap getCacheBitmap(String url, File file) {
        // A cached bitmap that has been recycled is treated as a miss and reloaded from disk.
        Bitmap ret = (Bitmap) lurIconMap.get(url);
        if (ret != null && !ret.isRecycled()) {
            return ret;
        }
        // Without an existing directory, the cache result is returned unchanged.
        if (null == file || !file.exists() || !file.isDirectory()) {
            return ret;
        }
        String folder = file.getAbsolutePath();

        String fileName = folder
                + "/"
                + url.substring(url.lastIndexOf("/") + 1, url
                        .length());
        file = new File(fileName);
        // OutOfMemoryError is caught along with exceptions, so a failed decode returns ret as it
        // stood.
        try {
            if (file.isFile() && file.exists()) {
                try {
                    // resizeBitmap returns null on bad input or an out-of-memory error, and a
                    // full-size decode is tried next.
                    ret = resizeBitmap(fileName, 400, 400);
                    if (ret == null) {
                        ret = BitmapFactory.decodeFile(fileName);
                    }
                } catch (Exception e) {
                }
                // putCacheBitmap ignores a null bitmap, so a failed decode caches nothing.
                putCacheBitmap(url, ret);
            } else {
                // fall back to the file stored under the encrypted url name
                fileName = folder + "/" + SecurityUtil.encrypt(url);
                file = new File(fileName);
                if (file.isFile() && file.exists()) {
                    try {
                        // Unlike the first branch, this one has no full-size decode fallback.
                        ret = resizeBitmap(fileName, 400, 400);
                    } catch (Exception e) {
                    }
                    putCacheBitmap(url, ret);
                }
            }
        } catch (final Exception | OutOfMemoryError e) {
        }
        return ret;
    }

    public void putCacheBitmap(String url, Bitmap bitmap) {
        if (null == url || null == bitmap) {
            return;
        }
        synchronized (lurIconMap) {
            // Locking on the cache object serializes puts and removals with the clear methods.
            if (null != lurIconMap.get(url)) {
                lurIconMap.remove(url);
            }
            lurIconMap.put(url, bitmap);
        }
    }

    public void clearCacheBitmap() {
        synchronized (lurIconMap) {
            // Recycling frees the pixel memory immediately instead of waiting for garbage
            // collection.
            Iterator iter = lurIconMap.getIterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (null != entry.getValue()) {
                    ((Bitmap) entry.getValue()).recycle();
                }
            }
            lurIconMap.clear();
        }
    }

    public void clearCacheBitmap(String key) {
        synchronized (lurIconMap) {
            // Removing a single key does not recycle its bitmap here.
            lurIconMap.remove(key);
        }
    }

    /**
     * Returns the same name that getCacheBitmap uses for its second file lookup.
     */
    public String getCacheBitmapName(String url) {
        return SecurityUtil.encrypt(url);
    }

    public void preRemoveCallback(String key, Bitmap bitmap) {
        if (null != bitmap) {
            bitmap.recycle();
        }
    }

    /**
     * 调整图片大小
     */
    public static Bitmap resizeBitmap(String path, int newWidth, int newHeight) {
        // Returns null for a null or blank path, for non-positive target sizes, or when decoding
        // fails.
        Bitmap ret = null;
        FileInputStream is = null;
        FileInputStream is2 = null;
        try {
            if (null == path || StringUtils.isBlank(path) || newWidth <= 0 || newHeight <= 0) {
                return ret;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions; a second stream is opened because the
            // first has already been consumed.
            opts.inJustDecodeBounds = true;
            is = new FileInputStream(path);
            BitmapFactory.decodeStream(is, null, opts);
            final int bitmapWidth = opts.outWidth;
            final int bitmapHeight = opts.outHeight;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            is2 = new FileInputStream(path);
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            if (bitmapWidth <= newWidth && bitmapHeight <= newHeight) {
                ret = BitmapFactory.decodeStream(is2, null, newOpts);
            } else {
                float wp = (float) bitmapWidth / (float) newWidth;
                float hp = (float) bitmapHeight / (float) newHeight;
                // The sample size is the larger ratio, truncated: 1600x900 into 400x400 gives 4.0
                // and 2.25, so 4, decoding to about 400x225. 1000x500 gives 2.5, so 2, decoding to
                // 500x250, which is still above the target.
                newOpts.inSampleSize = (int) Math.max(wp, hp);
                ret = BitmapFactory.decodeStream(is2, null, newOpts);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is2) {
                try {
                    is2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    class ScaleOption {
        public int w;
        public int h;

        public ScaleOption(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }
}
