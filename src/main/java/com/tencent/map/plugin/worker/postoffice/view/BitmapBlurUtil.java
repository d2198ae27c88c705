/*
 * Produces a blurred bitmap for use as a backdrop. blur shrinks the input to one eighth of each
 * side with filtering, runs fastBlur (a stack blur of radius 10) on a mutable copy of the small
 * image, then recycles both the input and the shrunk bitmap before returning. fastBlur makes two
 * passes over shared scratch arrays. The horizontal pass reads the packed pixels and writes
 * per-channel results into the red, green and blue arrays. The vertical pass reads those arrays
 * and writes the final colours back into the pixel array, keeping each pixel's original alpha.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.map.app.MapApplication;

import java.lang.reflect.Array;

public class BitmapBlurUtil
{
  /**
   * The caller's bitmap is recycled here, so it must not be drawn or read after this call. The
   * result is the small blurred image, not one at the input size: for example, an 800 by 600 input
   * comes back as 100 by 75.
   */
  public static Bitmap blur(Bitmap source)
  {
    Bitmap scaled = scaleBitmap(source, 0.125F);
    Bitmap blurred = fastBlur(MapApplication.getContext(), scaled, 10);
    if (source != null) {
      source.recycle();
    }
    if (scaled != null) {
      scaled.recycle();
    }
    return blurred;
  }
  
  /**
   * Returns null for a null input. Otherwise the matrix scales both axes by the same factor, and
   * the filter flag smooths the downsampled pixels.
   */
  private static Bitmap scaleBitmap(Bitmap bitmap, float scale)
  {
    if (bitmap == null) {
      return null;
    }
    Matrix matrix = new Matrix();
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    matrix.postScale(scale, scale);
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
  }
  
  // Stack blur: a horizontal pass into the channel arrays, then a vertical pass back into the pixels.
  private static Bitmap fastBlur(Context context, Bitmap bitmap, int radius)
  {
    // The copy is mutable so that setPixels can write the result into it. A radius below 1 returns
    // null instead.
    Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
    if (radius < 1) {
      return null;
    }
    int width = copy.getWidth();
    int height = copy.getHeight();
    int[] pixels = new int[width * height];
    copy.getPixels(pixels, 0, width, 0, 0, width, height);
    int widthMax = width - 1;
    int heightMax = height - 1;
    int pixelCount = width * height;
    int div = radius + radius + 1;
    int[] reds = new int[pixelCount];
    int[] greens = new int[pixelCount];
    int[] blues = new int[pixelCount];
    int[] edgeIndex = new int[Math.max(width, height)];
    // With radius 10, div is 21 stack slots, halfDiv is 11 and divSum is 121, which is the total
    // of the triangular weights 1, 2 … 11 … 2, 1. The largest weighted sum of one channel is 255
    // times 121, or 30855, so every lookup fits in the 30976-entry table.
    int halfDiv = div + 1 >> 1;
    int divSum = halfDiv * halfDiv;
    // lookup table dividing a weighted channel sum by divSum
    int[] divTable = new int[divSum * 256];
    for (int t = 0; t < divSum * 256; t++) {
      divTable[t] = t / divSum;
    }
    int[] stackDims = { div, 3 };
    // Each of the div rows holds the red, green and blue of one sample in the sliding window;
    // stackPointer marks the centre slot.
    int[][] stack = (int[][])Array.newInstance(int.class, stackDims);
    int radiusPlus = radius + 1;
    int rowStart = 0;
    int pixelIndex = 0;
    for (int y = 0; y < height; y++)
    {
      int blueInSum = 0;
      int redInSum = 0;
      int blueOutSum = 0;
      int greenOutSum = 0;
      int redOutSum = 0;
      int blueSum = 0;
      int greenSum = 0;
      int redSum = 0;
      int greenInSum = 0;
      // Seeds the window for a row. Offsets before the row start repeat the first pixel, and
      // offsets past the end repeat the last. Each sample is weighted by its distance from the
      // centre; the centre and left samples go into the out sums, and the right samples into the
      // in sums.
      for (int k = -radius; k <= radius; k++)
      {
        int pixel = pixels[Math.min(widthMax, Math.max(k, 0)) + pixelIndex];
        int[] entry = stack[k + radius];
        entry[0] = (0xff0000 & pixel) >> 16;
        entry[1] = (0xff00 & pixel) >> 8;
        entry[2] = pixel & 0xff;
        int weight = radiusPlus - Math.abs(k);
        redSum += entry[0] * weight;
        greenSum += entry[1] * weight;
        blueSum += weight * entry[2];
        if (k > 0)
        {
          redInSum += entry[0];
          greenInSum += entry[1];
          blueInSum += entry[2];
        }
        else
        {
          redOutSum += entry[0];
          greenOutSum += entry[1];
          blueOutSum += entry[2];
        }
      }
      int stackPointer = radius;
      for (int x = 0; x < width; x++)
      {
        // Each step writes the averaged channels and removes the leaving left half from the
        // weighted sum. It then swaps the oldest slot for the pixel radius+1 to the right (clamped
        // to the last column) and adds the new right half. Finally it moves the slot now at the
        // centre from the in sums to the out sums.
        reds[pixelIndex] = divTable[redSum];
        greens[pixelIndex] = divTable[greenSum];
        blues[pixelIndex] = divTable[blueSum];
        int newRedSum = redSum - redOutSum;
        int newGreenSum = greenSum - greenOutSum;
        int newBlueSum = blueSum - blueOutSum;
        int[] entry = stack[(stackPointer - radius + div) % div];
        int newRedOut = redOutSum - entry[0];
        int newGreenOut = greenOutSum - entry[1];
        int newBlueOut = blueOutSum - entry[2];
        if (y == 0) {
          // The clamped source column depends only on x, so it is computed on the first row and
          // reused for every later row.
          edgeIndex[x] = Math.min(x + radius + 1, widthMax);
        }
        int pixel = pixels[edgeIndex[x] + rowStart];
        entry[0] = (0xff0000 & pixel) >> 16;
        entry[1] = (0xff00 & pixel) >> 8;
        entry[2] = pixel & 0xff;
        int newRedIn = redInSum + entry[0];
        int newGreenIn = greenInSum + entry[1];
        int newBlueIn = blueInSum + entry[2];
        redSum = newRedSum + newRedIn;
        greenSum = newGreenSum + newGreenIn;
        blueSum = newBlueSum + newBlueIn;
        stackPointer++;
        stackPointer %= div;
        int[] next = stack[stackPointer % div];
        redOutSum = newRedOut + next[0];
        greenOutSum = newGreenOut + next[1];
        blueOutSum = newBlueOut + next[2];
        redInSum = newRedIn - next[0];
        greenInSum = newGreenIn - next[1];
        blueInSum = newBlueIn - next[2];
        pixelIndex++;
      }
      // rowStart is the index of the row's first pixel; pixelIndex has advanced by width in step
      // with it.
      rowStart += width;
    }
    for (int x = 0; x < width; x++)
    {
      int blueInSum = 0;
      // rowOffset starts radius rows above the top, and Math.max clamps those samples to row 0.
      // The k < heightMax test stops advancing once the last row is reached, so an image shorter
      // than the window repeats its bottom row.
      int rowOffset = -radius * width;
      int redInSum = 0;
      int blueOutSum = 0;
      int greenOutSum = 0;
      int redOutSum = 0;
      int blueSum = 0;
      int greenSum = 0;
      int redSum = 0;
      int greenInSum = 0;
      for (int k = -radius; k <= radius; k++)
      {
        int sampleIndex = Math.max(0, rowOffset) + x;
        int[] entry = stack[k + radius];
        entry[0] = reds[sampleIndex];
        entry[1] = greens[sampleIndex];
        entry[2] = blues[sampleIndex];
        int weight = radiusPlus - Math.abs(k);
        redSum = reds[sampleIndex] * weight + redSum;
        greenSum = greens[sampleIndex] * weight + greenSum;
        blueSum = blues[sampleIndex] * weight + blueSum;
        if (k > 0)
        {
          redInSum += entry[0];
          greenInSum += entry[1];
          blueInSum += entry[2];
        }
        else
        {
          redOutSum += entry[0];
          greenOutSum += entry[1];
          blueOutSum += entry[2];
        }
        if (k < heightMax) {
          rowOffset += width;
        }
      }
      int columnIndex = x;
      int stackPointer = radius;
      for (int y = 0; y < height; y++)
      {
        // keep the alpha channel, replace the color channels
        pixels[columnIndex] = ~0xffffff & pixels[columnIndex] | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
        int newRedSum = redSum - redOutSum;
        int newGreenSum = greenSum - greenOutSum;
        int newBlueSum = blueSum - blueOutSum;
        int[] entry = stack[(stackPointer - radius + div) % div];
        int newRedOut = redOutSum - entry[0];
        int newGreenOut = greenOutSum - entry[1];
        int newBlueOut = blueOutSum - entry[2];
        if (x == 0) {
          // Stored as a row start offset (row times width). Like the horizontal table, it is
          // computed only for the first column and reused.
          edgeIndex[y] = Math.min(y + radiusPlus, heightMax) * width;
        }
        int sampleIndex = edgeIndex[y] + x;
        entry[0] = reds[sampleIndex];
        entry[1] = greens[sampleIndex];
        entry[2] = blues[sampleIndex];
        int newRedIn = redInSum + entry[0];
        int newGreenIn = greenInSum + entry[1];
        int newBlueIn = blueInSum + entry[2];
        redSum = newRedSum + newRedIn;
        greenSum = newGreenSum + newGreenIn;
        blueSum = newBlueSum + newBlueIn;
        stackPointer++;
        stackPointer %= div;
        int[] next = stack[stackPointer];
        redOutSum = newRedOut + next[0];
        greenOutSum = newGreenOut + next[1];
        blueOutSum = newBlueOut + next[2];
        redInSum = newRedIn - next[0];
        greenInSum = newGreenIn - next[1];
        blueInSum = newBlueIn - next[2];
        columnIndex += width;
      }
    }
    // The result is written into the copy, which leaves the scaled input untouched for blur to
    // recycle.
    copy.setPixels(pixels, 0, width, 0, 0, width, height);
    return copy;
  }
}
