/*
 * Keeps one downloader of each kind in static fields. init checks the context and passes a config
 * to DownloaderBaseInfo, then creates each downloader the first time only. The getters hand out
 * those same instances and throw until init has run.
 */
package com.tencent.halley.downloader;

import android.content.Context;

import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.halley.downloader.impl.EaseDownloaderImpl;
import com.tencent.halley.downloader.impl.MassDownloaderImpl;
import com.tencent.halley.downloader.manager.DownloaderBaseInfo;

public class DownloaderFactory
{
    private static Downloader massDownloader = null;
    private static Downloader easeDownloader = null;
    
    public static void init( Context context) throws DownloaderInitException
    {
        init(context, DownloaderConfig.DEFAULT_DOWNLOADERCONFIG);
    }
    
    public static void init( Context context, DownloaderConfig config) throws DownloaderInitException
    {
        if( context == null)
        {
            throw new DownloaderInitException("context is null.");
        }
        
        // A null config falls back to the 3, 1, 5 default instead of failing, unlike a null
        // context.
        if( config == null)
        {
            config = DownloaderConfig.DEFAULT_DOWNLOADERCONFIG;
        }
        
        // Runs on every init call, even when the downloaders already exist, so a later call passes
        // its config to DownloaderBaseInfo again while the earlier downloader objects are kept.
        DownloaderBaseInfo.init(context, config);
        
        if( massDownloader == null)
        {
            massDownloader = new MassDownloaderImpl();
        }

        if( easeDownloader == null)
        {
            easeDownloader = new EaseDownloaderImpl();
        }
    }

    public static Downloader getMassDownloader() throws DownloaderInitException
    {
        if( massDownloader == null)
        {
            throw new DownloaderInitException("massDownloader is not inited. call DownloaderFactory.init().");
        }

        return massDownloader;
    }

    public static Downloader getEaseDownloader() throws DownloaderInitException
    {
        if( easeDownloader == null)
        {
            throw new DownloaderInitException("easeDownloader is not inited. call DownloaderFactory.init().");
        }
        
        return easeDownloader;
    }
    
}
