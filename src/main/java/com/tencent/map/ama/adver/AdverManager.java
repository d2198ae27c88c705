/*
 * Process-wide singleton holding the current advert topic for the map's discovery card. fetchImage
 * builds a request URL from the map's current city and starts a task that downloads the topic
 * JSON, parses it into this instance's fields and then loads the image from cache or network for
 * an ImageListener. The web view's client reports page starts and errors through notifyShown and
 * notifyFailed to the Callback set last.
 */
package com.tencent.map.ama.adver;

import android.graphics.Bitmap;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.task.AsyncTaskBase;

import org.json.JSONObject;

public class AdverManager {

    private static AdverManager instance = null;

    private boolean hasData = true;
    private boolean loaded = false;
    private String title = "";
    private String link;
    private String imageUrl = "";
    private String topicUrl = "";
    private String summary = "";
    private String index = "";
    private String moreUrl = "";

    private AdverManager() {
    }

    public static AdverManager getInstance() {
        if (instance == null) {
            instance = new AdverManager();
        }
        return instance;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void fetchImage(ImageListener listener) {
        String requestUrl = "http://portal.example/wap/n/index/";
        // Without a map instance, the request goes to the bare index path with no city appended.
        if (MapActivity.tencentMap != null) {
            requestUrl += StringUtil.toUTF8(MapActivity.tencentMap.getCurCity());
        }
        new ImageLoadTask(listener).execute(new String[]{requestUrl});
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getDefaultUrl() {
        return "http://portal.example/wap/v/n/index.html";
    }

    public String getSummary() {
        return summary;
    }

    public String getIndex() {
        return index;
    }

    public boolean parseJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String imgUrl = JsonUtil.getString(json, "image");
            // Empty or absolute image URLs are kept as they are. A relative path such as
            // "/img/a.png" gets the fixed base host prepended.
            if (StringUtil.isEmpty(imgUrl) || imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                imageUrl = imgUrl;
            } else {
                imageUrl = "http://portal.example" + imgUrl;
            }
            String url = JsonUtil.getString(json, "topic_url");
            // Topic and more URLs are relative to a fixed news path and are always prefixed.
            topicUrl = "http://portal.example/wap/n/" + url;
            title = JsonUtil.getString(json, "name");
            summary = JsonUtil.getString(json, "summary");
            // The index value is wrapped between two fixed characters to form the display label.
            index = "\u7b2c" + JsonUtil.getString(json, "index") + "\u671f";
            url = JsonUtil.getString(json, "more_url");
            moreUrl = "http://portal.example/wap/n/" + url;
        } catch (Exception e) {
            return false;
        }
        loaded = true;
        return true;
    }

    /**
     * Replaces the topic and more URLs with full URLs from the caller; no prefix is added.
     */
    public void setTopic(String url, String more) {
        topicUrl = url;
        moreUrl = more;
    }

    public interface ImageListener {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    public interface Callback {
        void onShown();

        void onFailed();
    }

    /**
     * Runs the fetch, parse and image-load chain in doInBackground and hands the result to
     * deliverBitmap from onPostExecute.
     */
    private static class ImageLoadTask extends AsyncTaskBase {
        private ImageListener listener = null;

        public ImageLoadTask(ImageListener listener) {
            this.listener = listener;
        }

        protected Bitmap loadBitmap(String... urls) {
            String text = AdverImageUtil.fetchText(urls[0]);
            // A failed parse stops before any image request, so the listener gets onFailed.
            if (!AdverManager.getInstance().parseJson(text)) {
                return null;
            }
            // Reads the imageUrl that parseJson has just set on the shared instance; a file
            // already in the cache avoids the download.
            Bitmap bitmap = AdverImageUtil.getCachedBitmap(AdverManager.getInstance().imageUrl);
            return bitmap;
        }

        protected void deliverBitmap(Bitmap bitmap) {
            // A null listener drops the result. A null bitmap means some step failed.
            if (listener != null) {
                if (bitmap != null) {
                    listener.onLoaded(bitmap);
                } else {
                    listener.onFailed();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverBitmap((Bitmap) result);
        }
    }

    private Callback callback = null;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void notifyShown() {
        if (callback != null) {
            callback.onShown();
        }
    }

    public void notifyFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
