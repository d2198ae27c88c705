/*
 * Java side of the native vector map engine. Most methods are native calls that take a long handle
 * or a line id. The nested classes pack or unpack the fixed-layout byte buffers those calls
 * exchange, four bytes per field, through ByteConvert. callback forwards to the JNICallback made
 * by initCallback; before initCallback runs, jniCallback is null and callback throws
 * NullPointerException.
 */
package com.tencent.map.gl;

import android.graphics.Point;

import com.tencent.map.ama.core.engine.MapResourceCache;
import com.tencent.map.ama.route.search.TrafficData;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

/**
 * 矢量地图引擎的JNI类，用于和底层引擎通讯
 */
public class JNI {

    /**
     * Creates the JNICallback before passing the handle to nativeSetCallback, so jniCallback is
     * already set by then; calling this again replaces the previous JNICallback.
     */
    public void initCallback(MapResourceCache engine, JNICallback.IDownloader downloader, long handle) {
        this.jniCallback = new JNICallback(engine, downloader);
        nativeSetCallback(handle);
    }

    /**
     * Passes all four arguments unchanged to JNICallback.callback, whose type code selects the
     * action; types without a result return null.
     */
    public Object callback(int type, int param1, String param2, byte[] param3) {
        return jniCallback.callback(type, param1, param2, param3);
    }

    private JNICallback jniCallback;

    public native void nativeSetCallback(long handle);


    public native byte[] getCityName(long handle, float x, float y);

    public native int nativeGetDataVersion(long handle);

    public native void nativeResetTextureCache(long handle);

    public native void nativeResetTextureCacheButNoGLDelete(long handle);

    public native void nativeReloadIcons(long handle);

    public native byte[] nativeOnTap(long handle, float x, float y);

    /**
     * Static synchronized natives, this one and nativeDrawLine, lock the JNI class object, so
     * neither runs at the same time as the other, across all instances.
     */
    public synchronized static native boolean nativeOnTapLine(long lineId, float x, float y);


    public native boolean nativePrepareData(long handle);

    public native void nativeSetMapParam(long handle, byte[] mapParam);

    public native int nativeCreateLine(long handle, int[] x, int[] y, int endSet, byte[][] info, int lineWidth, float thin);

    public static native void nativeDeleteLine(long lineId);



    public synchronized static native void nativeDrawLine(long lineId);
    public static native void QMapGpsEncrypt(double x, double y, double[] x_out, double[] y_out);

    public static native void nativeSetLineSelected(long lineId, boolean selected);

    public static native void nativeSetLineDrawArrow(long lineId, boolean drawArrow);

    /***
     * 设置地图屏幕参数
     */

    public native float nativeSetViewport(long handle, int width, int height, int scale, int map_drag_flag);

    public native void nativeSetGlVersion(long handle, int version, boolean drawBg);

    public native boolean nativeDrawFrame(long handle);

    public native boolean nativeNeedRedraw(long handle);

    /**
     * Synchronized on the instance, like nativeInitEngine, so creating and destroying an engine
     * through the same JNI object cannot overlap.
     */
    public synchronized native void nativeDestroyEngine(long handle);

    public synchronized native long nativeInitEngine(String rootPath, String writePath, float density,
                                                     int antiAliasing, int[] versions);

    public native void nativeResetRootPath(long handle, String rootPath, String writePath);

    public native void nativeSetTextureCacheSize(long handle, long normalSize, long huadeIconSize);

    public native void nativeClearCache(long handle);

    public static native void nativeLineInsertPoint(long lineId, int index, int x, int y);

    public native int nativeReloadStreetViewConfig(long handle);

    public native int nativeReloadMapConfig(long handle);

    public native void nativeLockEngineTextures(long handle);

    public native void nativeUnlockEngineTextures(long handle);

    public native int nativeWriteMapDataBlock(long handle, String mapName, byte[] streamData);

    public native void nativeShowStreetRoad(long handle);

    public native void nativeHideStreetRoad(long handle);

    public native boolean nativeHasStreetRoad(long handle,String style);

    public native boolean nativeGetTrafficCityInfo(long mChannel, String cityCode, CityTrafficInfo cityTrafficInfo);

    public native void nativeSetTrafficColor(long mChannel, int trafficColor, int trafficNoColor, int trafficDefaultColor);

    public native int nativeRefreshTrafficData(long mChannel, byte[] data, int dataLength, boolean isIncre, String cityCode, boolean isChina);

    public native TrafficData[] nativeGetTrafficData(long mChannel, long type, TrafficData item);

    public native int nativeIsCityHasTraffic(long mChannel, String cityCode);

    public static class LineInfo {
        public int startNum;
        public int endNum;
        public int color;
        public String roadName;
        public int speed;

        /**
         * Builds an 80-byte buffer with startNum at offset 0, endNum at 4, color at 8, speed at
         * 12, then the encoded roadName from offset 16; bytes not written stay zero. The encoded
         * name must fit in the remaining 64 bytes, or arraycopy throws
         * ArrayIndexOutOfBoundsException.
         */
        public byte[] fromBytes() {
            byte[] bytes = new byte[80];
            System.arraycopy(ByteConvert.intToBytes(startNum), 0, bytes, 0, 4);
            System.arraycopy(ByteConvert.intToBytes(endNum), 0, bytes, 4, 4);
            System.arraycopy(ByteConvert.intToBytes(color), 0, bytes, 8, 4);
            System.arraycopy(ByteConvert.intToBytes(speed), 0, bytes, 12, 4);

            byte[] nameBytes = ByteConvert.stringToBytes(roadName);
            System.arraycopy(nameBytes, 0, bytes, 16, nameBytes.length);
            return bytes;
        }
    }





//    定义GL参数对象，调整地图参数
    public static class MapParam implements Cloneable{


        /**
         * 歪斜角度
         */
        public float skewAngle;
        /**
         * 旋转角度
         */
        public float rotateAngle;
        /**
         * 比例尺
         */
        public float scale;
        /**
         * 中心点像素位置
         */
        public double centerX;
        /**
         * 中心点像素位置
         */
        public double centerY;
        /**
         * 地图模式
         */
        public int mode;
        /**
         * 中心偏移量
         */
        public float centerOffsetX, centerOffsetY;
        public int marginOfHorizon;

        /**
         * The int scale is widened into the float field; every other field keeps its zero default
         * until set.
         */
        public MapParam(int mode, int scale){
            this.mode = mode;
            this.scale = scale;
        }


        /**
         * Builds a 36-byte buffer of nine 4-byte fields: skewAngle 0, rotateAngle 4, scale 8, p.x
         * 12, p.y 16, mode 20, centerOffsetX 24, centerOffsetY 28, marginOfHorizon 32. The center
         * comes from the caller's integer point p, not from centerX and centerY, which only
         * toString shows.
         */
        public byte[] toBytes(Point p) {
            byte[] bytes = new byte[36];
            System.arraycopy(ByteConvert.floatToBytes(skewAngle), 0, bytes, 0, 4);
            System.arraycopy(ByteConvert.floatToBytes(rotateAngle), 0, bytes, 4, 4);
            System.arraycopy(ByteConvert.floatToBytes(scale), 0, bytes, 8, 4);
            System.arraycopy(ByteConvert.intToBytes(p.x), 0, bytes, 12, 4);
            System.arraycopy(ByteConvert.intToBytes(p.y), 0, bytes, 16, 4);
            System.arraycopy(ByteConvert.intToBytes(mode), 0, bytes, 20, 4);

            System.arraycopy(ByteConvert.floatToBytes(centerOffsetX), 0, bytes, 24, 4);
            System.arraycopy(ByteConvert.floatToBytes(centerOffsetY), 0, bytes, 28, 4);
            System.arraycopy(ByteConvert.intToBytes(marginOfHorizon), 0, bytes, 32, 4);

            // Each serialization writes the full parameter set to the info log.
            LogUtil.i("debug render mapParam:" + toString());
            return bytes;
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            str.append("skewAngle:").append(skewAngle)
                    .append("\t rotateAngle:").append(rotateAngle)
                    .append("\t scale:").append(scale)
                    .append("\t centerX:").append(centerX)
                    .append("\t centerY:").append(centerY)
                    .append("\t mode:").append(mode)
                    .append("\t centerOffsetX:").append(centerOffsetX)
                    .append("\t centerOffsetY:").append(centerOffsetY)
                    .append("\t marginOfHorizon:").append(marginOfHorizon);

            return str.toString();
        }
        @Override
        public MapParam clone(){
            // Every field is a primitive, so the shallow copy from Object.clone shares nothing
            // with the original. Because the class implements Cloneable, the exception cannot
            // occur, hence the AssertionError.
            try {
                return (MapParam) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holder for traffic flags that is passed to nativeGetTrafficCityInfo together with a city
     * code.
     */
    public static class CityTrafficInfo {
        public long timeStamp;
        public boolean isChina;
        public boolean isIncre;
    }

    public static class TappedElement {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_ANNO = 1;
        public static final int TYPE_LINE = 4;
        public int type;
        public String name;
        public int pixelX;
        public int pixelY;
        public int param1;
        public int param2;

        private TappedElement() {

        }

        /**
         * Reads type at offset 0, pixelX at 4, pixelY at 8, param2 at 12 and a character count at
         * 16, then the name from offset 20; param1 is not read and stays 0. The array must hold at
         * least 20 plus twice the count bytes.
         */
        public static TappedElement fromBytes(byte[] data) {
            TappedElement element = new TappedElement();
            byte[] buf = new byte[4];
            System.arraycopy(data, 0, buf, 0, 4);
            element.type = ByteConvert.bytesToInt(buf);
            System.arraycopy(data, 4, buf, 0, 4);
            element.pixelX = ByteConvert.bytesToInt(buf);
            System.arraycopy(data, 8, buf, 0, 4);
            element.pixelY = ByteConvert.bytesToInt(buf);
            System.arraycopy(data, 12, buf, 0, 4);
            element.param2 = ByteConvert.bytesToInt(buf);
            System.arraycopy(data, 16, buf, 0, 4);
            // The count is in two-byte units: a count of 3 reads the 6 bytes at offsets 20 to 25
            // and decodes them as the name.
            buf = new byte[ByteConvert.bytesToInt(buf) * 2];
            System.arraycopy(data, 20, buf, 0, buf.length);
            element.name = ByteConvert.bytesToString(buf);

            return element;
        }
    }

}
