/*
 * Parses one combined tile response and hands each image to its StreetTile. The stream holds a
 * 4-byte image count, then one 4-byte length per image, then the images back to back. Image i
 * belongs to tiles.get(i), which is the same order in which the tiles were written into the
 * request URL. Images a tile accepts are saved to the cache in the background, and tiles left
 * without a usable image get onError.
 */
package com.tencent.map.ama.street.download;

import com.tencent.map.ama.street.request.RequestQueue;
import com.tencent.map.ama.street.tile.gl.PanoType;
import com.tencent.map.ama.street.tile.gl.StreetTile;
import com.tencent.map.ama.street.touch.ByteUtils;
import com.tencent.map.ama.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

class MultiTileListener implements RequestQueue.Callback {
    final ArrayList tiles;
    final PanoType type;
    final String svid;
    final StreetDownloader downloader;

    MultiTileListener(final StreetDownloader downloader, final ArrayList tiles,
            final PanoType type, final String svid) {
        this.downloader = downloader;
        this.tiles = tiles;
        this.type = type;
        this.svid = svid;
    }

    public void onInputStream(int size, InputStream in) {
        try {
            /*
             * 格式:|4字节图片数量x|4字节图片长度(n)x|图片x|4字节图片长度
             * n(n+1)|图片n(n+1)|
             */
            // 读出x
            byte[] buf = new byte[4];
            downloader.readFully(in, buf);
            int count = ByteUtils.readInt(buf, 0);// 返回图片数量
            LogUtil.logStreet("返回:" + count + "个瓦块图片");
            // A count below zero or above the number of requested tiles stops parsing with an
            // IOException before any tile is touched.
            if (count < 0 || count > tiles.size()) {
                LogUtil.logStreet("解析mTile数据出错");
                throw new IOException("data error");
            }

            // 读出图片长度
            int[] lengths = new int[count];
            for (int i = 0; i < count; i++) {
                buf = new byte[4];
                downloader.readFully(in, buf);
                lengths[i] = ByteUtils.readInt(buf, 0);// 读出每个图片的length
                // When the response size is known (size > 0), no single image may claim more bytes
                // than the whole response. All lengths are checked before any image data is read.
                if (lengths[i] < 0 || (size > 0 && lengths[i] > size)) {
                    LogUtil.logStreet("解析mTile数据出错");
                    throw new IOException("data error");
                }
            }

            // 读取图片数据
            for (int i = 0; i < count; i++) {
                buf = new byte[lengths[i]];
                // 读出图片数据
                downloader.readFully(in, buf);
                StreetTile tile = (StreetTile) tiles.get(i);
                if (tile.onBytes(buf)) {// 有合法数据
                    // 异步画图同时写文件
                    String fileName = downloader.tileFileName(tile, type);
                    downloader.saveToCache(svid, fileName, buf);
                } else {
                    tile.onError(new Exception(tile.toString() + "加载瓦片图片失败"));
                }
            }
            // Tiles past the returned count are failed. For example, with 3 tiles and a count of
            // 2, tile 2 gets onError.
            for (int i = count; i < tiles.size(); i++) {
                StreetTile tile = (StreetTile) tiles.get(i);
                tile.onError(new Exception(tile.toString() + "加载瓦片图片失败"));
            }
        } catch (IOException e) {
            // rethrow throws the IOException itself, not wrapped, to whoever called onInputStream.
            throw rethrow(e);
        }
    }

    public void onException(String url, Exception e) {
        e.printStackTrace();
        // A failed request fails every tile with the same exception.
        for (Iterator it = tiles.iterator(); it.hasNext();) {
            StreetTile tile = (StreetTile) it.next();
            tile.onError(e);
        }
    }

    // Passes a checked exception on to the caller unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
