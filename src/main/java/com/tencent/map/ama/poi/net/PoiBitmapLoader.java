/*
 * Downloads one image at a time through NetUser and hands the decoded Bitmap to an Observer. load
 * starts a GET request only when no download is running, and a call made while one is running is
 * ignored. parseObject turns the bytes into a bitmap with result code 0, or code 2 with null when
 * the data is incomplete, the request is cancelled or decoding fails. onResult then clears the
 * busy flag and delivers to the stored observer.
 */
package com.tencent.map.ama.poi.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.common.Observer;
import com.tencent.map.common.net.NetUser;

public class PoiBitmapLoader extends NetUser
{
    private static PoiBitmapLoader instance;
    private Observer observer;
    private boolean loading;
    
    private PoiBitmapLoader()
    {
        loading = false;
    }
    
    /**
     * Creates the single loader on the first call.
     */
    public static PoiBitmapLoader getInstance()
    {
        if (instance == null)
        {
            instance = new PoiBitmapLoader();
        }
        return instance;
    }
    
    public void load(String url, Observer observer)
    {
        if (!loading)
        {
            this.observer = observer;
            loading = true;
            // The flag stays set until onResult, which blocks further loads until then.
            sendGetRequest(url, "QQ Map Mobile", true);
        }
    }
    
    @Override
    public void onResult(int result, Object data)
    {
        loading = false;
        if(observer != null)
        {
            Bitmap bmp = (Bitmap)data;
            observer.onResult(result, bmp);
            // Clearing the observer means each request is delivered at most once.
            observer = null;
        }
    }
    
    @Override
    public NetResult parseObject(boolean complete, byte[] data, String fromUrl)
    {
        if (!complete || data == null || isCanceled())
        {
            return new NetResult(2, null);
        }
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp == null)
        {
            return new NetResult(2, null);
        }
        else
        {
            return new NetResult(0, bmp);
        }
    }
    
    @Override
    public void cancel()
    {
        super.cancel();
        // Dropping the observer means a result that arrives later is not reported to anyone.
        observer = null;
    }
}
