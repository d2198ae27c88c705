/*
 * Turns numbered requests into Android work. callback dispatches on the type code to text
 * rasterizing, text measuring, download requests, bitmap loading from the MapResourceCache, or a
 * file save run as a FileSaveTask. Text drawing and measuring share one lazily created Paint whose
 * size is reset on each call, so its state belongs to whichever call ran last.
 */
package com.tencent.map.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.tencent.map.ama.core.engine.MapResourceCache;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

/**
 * Jni层回调类
 */
public class JNICallback {

    private Paint textPaint;
    private MapResourceCache engine;
    private IDownloader downloader;

    public JNICallback(MapResourceCache engine, IDownloader downloader) {
        this.engine = engine;
        this.downloader = downloader;
    }


    /**
     * 引擎回调分发
     *
     * @param type  1:drawTextBitmap
     *              2:measureTextSize
     *              3:requestDownload
     *              4:getBitmap
     *              5:saveFile
     */
    public Object callback(int type, int param1, String param2, byte[] param3) {


        // Types 1, 2 and 4 return their result directly; 3 and 5 only trigger side effects and,
        // like unknown types, reach the final return null. measureTextSize takes the text first,
        // so the arguments are swapped here.
        switch (type) {
            case 1:
                return drawTextBitmap(param1, param2, param3);
            case 2:
                return measureTextSize(param2, param1);
            case 3:
                requestDownload(param2);
                break;
            case 4:
                return getBitmap(param1, param2);
            case 5:
                saveFile(param2, param3);
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * Typeface, style, alignment and antialiasing are set once on first use; only the size is
     * reapplied each time, so a later call with another fontSize changes it for both text methods.
     */
    private void initPaint(int fontSize) {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setLinearText(true);
        }
        textPaint.setTextSize(fontSize);
    }

    private Bitmap drawTextBitmap(int fontSize, String text, byte[] data) {

        TextBitmapInfo info = TextBitmapInfo.fromBytes(data);

        initPaint(fontSize);

        // ALPHA_8 keeps only coverage, and eraseColor makes every pixel transparent before
        // drawing; only width and height from the info are used here.
        Bitmap bmp = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.ALPHA_8);
        bmp.eraseColor(0x00000000);

        Canvas canvas = new Canvas(bmp);
        // Centers the text vertically: ascent is negative, so with height 20, ascent -10 and
        // descent 3 the baseline is 10 - (-7)/2 = 13.5. The x of width/2 centers it horizontally
        // because alignment is CENTER.
        float y = info.height / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2;

        canvas.drawText(text, info.width / 2.0f, y, textPaint);

        return bmp;
    }

    public static class TextBitmapInfo {
        public float density;
        public int width;
        public int height;
        public int pitch;

        private TextBitmapInfo() {

        }

        /**
         * Reads four 4-byte fields in order: density at offset 0 as a float, then width at 4,
         * height at 8 and pitch at 12 as ints.
         */
        public static TextBitmapInfo fromBytes(byte[] data) {
            byte[] buffer = new byte[4];
            TextBitmapInfo tbi = new TextBitmapInfo();

            System.arraycopy(data, 0, buffer, 0, 4);
            tbi.density = ByteConvert.bytesToFloat(buffer);
            System.arraycopy(data, 4, buffer, 0, 4);
            tbi.width = ByteConvert.bytesToInt(buffer);
            System.arraycopy(data, 8, buffer, 0, 4);
            tbi.height = ByteConvert.bytesToInt(buffer);
            System.arraycopy(data, 12, buffer, 0, 4);
            tbi.pitch = ByteConvert.bytesToInt(buffer);

            return tbi;
        }
    }

    private PointF measureTextSize(String text, int fontSize) {
        PointF point;
        initPaint(fontSize);

        float width = 0, height = 0;
        // The measured width gets one extra pixel; the height is the rounded-up font height, e.g.
        // ascent -11.2 and descent 2.9 give ceil(14.1) = 15.
        width = textPaint.measureText(text) + 1;

        height = getFontHeight();

        point = new PointF(width, height);

        return point;
    }

    private int getFontHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    private Bitmap getBitmap(int offlineDirectory, String path) {
        // A flag of 1 loads through loadBitmap; any other value uses loadIconBitmap.
        return 1 == offlineDirectory ? engine.loadBitmap(path) : engine.loadIconBitmap(path);
    }

    private void requestDownload(String path) {
        LogUtil.i("engine download:" + path);
        downloader.onRequest(path);
    }

    private void saveFile(String path, byte[] data) {
        // Hands the write to a FileSaveTask, which writes to path plus .tmp and renames that file
        // over path only if the write succeeds.
        FileSaveTask task = new FileSaveTask(this, path, data);
        task.execute();
    }

    public interface IDownloader {
        void onRequest(String id);
    }
}
