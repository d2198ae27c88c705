package com.tencent.map.ama.street.download;

import java.io.InputStream;

/**
 * 下载回调
 */
public interface DownloadCallback {
    /**
     * 数据加载失败
     * 
     * @param e
     *            错误原因
     */
    public void onError(Exception e);

    /**
     * 加载到数据
     * 
     * @return 是否合法数据
     */
    public boolean onStream(InputStream in);

    /**
     * 加载到byte[] bytes
     * 
     * @return 是否合法数据
     */
    public boolean onBytes(byte[] bytes);
}
