/*
 * Helpers for getting images into GL ES 1.0 textures. They decode bitmaps from bytes, streams or
 * WebP data, grow them to power-of-two sides by padding or stretching, draw centred, vertical or
 * outlined text, and create, fill and delete texture objects. The texture creators go through
 * newTexture, which generates and binds an id with linear filtering and edge clamping, so the
 * upload that follows goes into that bound texture and leaves it bound. Text sizes pass through
 * scaleSize so they follow the display scale.
 */
package com.tencent.map.ama.street.engine.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.util.FileOperateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Some helpful routines for uploading textures.
 */
public class TextureUtils
{
   /**
    * Rounds each side up to the next power of two, at least 2, and copies the image into the
    * top-left corner of a transparent ARGB_8888 bitmap of that size; for example, 300x100 becomes
    * 512x128. When a new bitmap is made the input is recycled, so callers must use only the
    * returned one.
    */
   public static Bitmap padToPowerOfTwo(Bitmap bitmap)
   {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      int newWidth, newHeight;
      for (newWidth = 2; newWidth < width; newWidth <<= 1);
      for (newHeight = 2; newHeight < height; newHeight <<= 1);

      if (newWidth != width || newHeight != height)
      {
         // Create an empty bitmap the desired size
         Paint paint = new Paint();
         paint.setAntiAlias(false);
         Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
         // Density 0 on both bitmap and canvas keeps drawBitmap from rescaling the source by
         // density, so pixels copy one to one.
         newBitmap.setDensity(0);
         Canvas canvas = new Canvas(newBitmap);
         canvas.setDensity(0);

         newBitmap.eraseColor(0);

         // Copy the original bitmap into the new one
         canvas.drawBitmap(bitmap, 0, 0, paint);

         bitmap.recycle();

         bitmap = newBitmap;
      }

      return bitmap;
   }

   public static Bitmap decode(final InputStream stream)
   {
      // BitmapFactory returns null when the data can't be decoded, and that null passes straight
      // out.
      return BitmapFactory.decodeStream(stream, null, decodeOptions());
   }

   public static Bitmap decode(final byte[] data)
   {
      return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions());
   }

   /**
    * Unlike padToPowerOfTwo, this stretches the decoded image to power-of-two sides; a failed
    * decode comes back as null.
    */
   public static Bitmap decodeScaled(final byte[] data)
   {
      return scaleToPowerOfTwo(decode(data));
   }

   public static Bitmap decodeScaled(final InputStream stream)
   {
      return scaleToPowerOfTwo(decode(stream));
   }
   
   // webp解码函数
   public static Bitmap decodeWebp(final byte[] data)
   {
      Bitmap bitmap = null;
      // Null or empty input, or an empty byte result, gives null. width and height are one-element
      // arrays whose values are read after the call as the pixel size.
      if (null != data && data.length != 0)
      {
         int width[] = {0};
         int height[] = {0};
         // 解析webp原数据
         byte[] temp_rgba = com.google.webp.a.a(data, data.length, width, height);
         if (null != temp_rgba && temp_rgba.length != 0)
         {
        	// byte转int
            int[] pixels = new int[temp_rgba.length / 4];
            ByteBuffer buffer = ByteBuffer.wrap(temp_rgba);
            IntBuffer ibuffer = buffer.asIntBuffer();
            ibuffer.get(pixels);
            
            // 创建RGBA的bitmap
            try
            {
               // Any exception from createBitmap is swallowed and null is returned.
               bitmap = Bitmap.createBitmap(pixels, width[0], height[0], Bitmap.Config.ARGB_8888);
            }
            catch (Exception e)
            {}
         }
      }
      return bitmap;
   }
   
   // webp解码函数
   public static Bitmap decodeWebp(final InputStream stream)
   {
      Bitmap bitmap = null;
      try
      {
         // Any failure while reading the stream returns null instead of propagating.
         byte[] data = FileOperateUtil.readFull(stream);
         bitmap = decodeWebp(data);
      }
      catch (Exception e)
      {
          return bitmap;
      }
      
      return bitmap;
   }

   /**
    * Same rounding as padToPowerOfTwo, but the image is stretched without filtering; 300x100
    * becomes a scaled 512x128. The source is recycled only when createScaledBitmap returned a
    * different object, so the returned bitmap is never a recycled one.
    */
   private static Bitmap scaleToPowerOfTwo(Bitmap bitmap)
   {
      if (bitmap == null)
      {
         return null;
      }
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      int newWidth, newHeight;
      for (newWidth = 2; newWidth < width; newWidth <<= 1);
      for (newHeight = 2; newHeight < height; newHeight <<= 1);

      if (width != newWidth || height != newHeight)
      {
         Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
         if (newBitmap != bitmap)
         {
            bitmap.recycle();
            bitmap = newBitmap;
         }
      }

      return bitmap;
   }
   
   private static BitmapFactory.Options decodeOptions()
   {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // Asks for RGB_565, two bytes per pixel where the decoder honours it; the purgeable flags
      // let the system drop pixel memory and decode again from the shared input.
      opts.inPreferredConfig = Bitmap.Config.RGB_565;
      opts.inPurgeable = true;
      opts.inInputShareable = true;
      return opts;
   }

   public static int createTexture(GL10 gl, Bitmap bitmap)
   {
      int texture = newTexture(gl);

      // Uploads level 0 into the texture newTexture just bound; the bitmap is not recycled here,
      // so the caller still owns it.
      GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

      return texture;
   }

   public static void deleteTexture(GL10 gl, int id)
   {
      // Wraps the single id in a direct native-order buffer, the form the GL binding reads, and
      // resets the position to 0 so glDeleteTextures reads it from the start.
      ByteBuffer tmp = ByteBuffer.allocateDirect(4);
      tmp.order(ByteOrder.nativeOrder());
      IntBuffer fb = tmp.asIntBuffer();
      fb.put(id);
      fb.position(0);
      gl.glDeleteTextures(1, fb);
   }
   
   // 创建贴图并把buffer中的像素数据上传到贴图左上角
   public static int createTextureFromBuffer(GL10 gl, int width, int height, int textureWidth, int textureHeight, IntBuffer buffer)
   {
      int texture = newTexture(gl);
         
      // Allocates width x height RGBA storage with no data, then fills only the textureWidth x
      // textureHeight region at the origin from buffer. That region must fit inside the
      // allocation, and buffer must hold one int per pixel of it.
      gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
      gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, textureWidth, textureHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
      
      return texture;
   }

   /**
    * 在中心位置对bitmap绘制文字
    * @param bitmap : 底图
    * @param text : 文字
    * @param color : 文字颜色
    * @param size : 文字大小
    * @return : 绘制后的bitmap
    */
   public static Bitmap drawText(Bitmap bitmap, String text, int color, int size)
   {
      // Padding 0 and alignment 2: text centred on one line.
      return drawText(bitmap, text, color, size, 0, 2);
   }

   /**
    * 在bitmap上绘制文字
    * @param bitmap : 底图
    * @param text : 文字
    * @param color : 文字颜色
    * @param size : 文字大小
    * @param padding : 四周留白
    * @param aligh : 1为竖排居中, 2为横排居中
    * @return : 绘制后的bitmap
    */
   public static Bitmap drawText(Bitmap bitmap, String text, int color, int size, int padding,
         int aligh)
   {
      float bw = bitmap.getWidth();
      float bh = bitmap.getHeight();

      Paint paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(color);
      paint.setTextSize(scaleSize(size));

      paint.setTypeface(Typeface.DEFAULT_BOLD);

      // Line height from the top and bottom font metrics, used both to size the output and to
      // centre the text.
      float height = paint.getFontMetrics().bottom - paint.getFontMetrics().top;

      // Output is the larger of bitmap and text in each direction plus padding on both sides. A
      // 40x20 bitmap with 60-wide, 24-high text and padding 2 gives 64x28, and the bitmap is
      // stretched to that size as background.
      float owidth = Math.max(bw, paint.measureText(text)) + padding * 2;
      float oheight = Math.max(bh, height) + padding * 2;

      int owidthInt = (int) Math.ceil(owidth);
      int oheightInt = (int) Math.ceil(oheight);

      Bitmap base = Bitmap.createScaledBitmap(bitmap, owidthInt, oheightInt, false);

      Bitmap output = Bitmap.createBitmap(owidthInt, oheightInt, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      canvas.setDensity(0);
      
      Paint basePaint = new Paint();
      canvas.drawBitmap(base, 0, 0, basePaint);
      switch (aligh)
      {
         case 2:
         {
            // 横排居中
            float x = owidthInt / 2;
            // Centres the line's top-to-bottom box vertically: the baseline is the bottom of that
            // box minus the bottom metric. owidthInt / 2 is integer division.
            float y = oheightInt - (oheightInt - height) / 2 - paint.getFontMetrics().bottom;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, y, paint);
            break;
         }
         case 1:
         {
            // 竖排居中, 逐字绘制
            float bx = paint.measureText(text.substring(0, 1));
            float by = text.length() * height;
            
            float x = (owidthInt - bx) / 2;
            float y = (oheightInt - by) / 2 - paint.getFontMetrics().top;
            y += 5.0f;
            
            for (int i = 0; i < text.length(); ++i)
            {
               String str = String.valueOf(text.charAt(i));
               canvas.drawText(str, x, y, paint);
               y += height;
            }
            
            break;
         }
         default:
         {
            break;
         }
      }

      return output;
   }

   public static float scaleSize(float size)
   {
      // Multiplies by the display scale and truncates to a whole number before returning it as a
      // float; scale 1.5 and size 15 give 22.0.
      return (int) (DisplayScale.getInstance().getScale() * size);
   }
   
   /**
    * Draws text as one vertical column, each character first with a fill-and-stroke paint in
    * strokeColor whose stroke is 2 wider, then with the fill paint on top, leaving an outline.
    * Width is the first character's width plus 4, and height allows charHeight + 2 per character
    * plus 4. The baseline starts at -top so the first glyph's top meets the edge. Text must have
    * at least one character.
    */
   public static Bitmap createStrokedText(String text, float size, int fillColor, int strokeColor)
   {
      Paint fillPaint = new Paint();
      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setAntiAlias(true);
      fillPaint.setColor(fillColor);
      fillPaint.setTextSize(scaleSize(size));
      
      // Create text paint for the outline color
      Paint undrawPaint = new Paint(fillPaint);
      undrawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      undrawPaint.setColor(strokeColor);
      undrawPaint.setStrokeWidth(fillPaint.getStrokeWidth() + 2.0f);
      
      Paint.FontMetrics fontMetrics = undrawPaint.getFontMetrics();
      float charHeight = fontMetrics.bottom - fontMetrics.top;
      
      // Calculate bitmap size for one vertical column of characters
      int width = (int) Math.ceil(undrawPaint.measureText(text.substring(0, 1)) + 4);
      int height = (int) Math.ceil((charHeight + 2) * text.length() + 4);
      float y = -fontMetrics.top;
      
      // Create text bitmap
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      for (int i = 0; i < text.length(); ++i)
      {
         char c = text.charAt(i);
         String str = String.valueOf(c);
         
         canvas.drawText(str, 2, y, undrawPaint);
         canvas.drawText(str, 2, y, fillPaint);
         y += charHeight;
      }
      
      return bitmap;
   }
   
   private static int generateTextureId(GL10 gl)
   {
      int[] tmp = new int[1];
      gl.glGenTextures(1, tmp, 0);
      return tmp[0];
   }

   private static int newTexture(GL10 gl)
   {
      int texture = generateTextureId(gl);
      
      gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
         
      // The linear minifying filter samples level 0 only, so no mipmaps are needed; edge clamping
      // keeps border samples from wrapping to the opposite side.
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, (float)GL10.GL_LINEAR);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, (float)GL10.GL_LINEAR);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, (float)GL10.GL_CLAMP_TO_EDGE);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, (float)GL10.GL_CLAMP_TO_EDGE);
      
      return texture;
   }
   
}
