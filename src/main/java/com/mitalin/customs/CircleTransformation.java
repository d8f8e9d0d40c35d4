/*
 * A Picasso transformation that crops the image to a centered square, draws it as a circle through
 * a shader, and strokes an optional ring on top.
 */
package com.mitalin.customs;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to the largest centered circle, with a border of the given width (in pixels)
 * and color around it; a width of 0 draws no border.
 */
public class CircleTransformation implements Transformation {

  private final int borderWidth;
  private final int borderColor;

  public CircleTransformation(int borderWidth, int borderColor) {
    this.borderWidth = borderWidth;
    this.borderColor = borderColor;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());
    // The offsets center the square: a 200 by 100 source gives size 100, starting at x 50, y 0.
    Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
        (source.getHeight() - size) / 2, size, size);
    // createBitmap can return the source itself when nothing is cropped. That bitmap must stay
    // alive for the shader, so only a different input is recycled here.
    if (squared != source) {
      source.recycle();
    }
    Bitmap result = Bitmap.createBitmap(size, size,
        squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    float radius = size / 2f;
    canvas.drawCircle(radius, radius, radius, paint);
    if (borderWidth > 0) {
      Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
      border.setStyle(Paint.Style.STROKE);
      border.setColor(borderColor);
      border.setStrokeWidth(borderWidth);
      // A stroke is centered on its path, so the radius is pulled in by half the width. With size
      // 100 and width 4 the circle is drawn at radius 48 and covers 46 to 50.
      canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
    }
    squared.recycle();
    return result;
  }

  @Override
  public String key() {
    // The key covers both settings, so Picasso caches each border width and color separately.
    return "circle(" + borderWidth + "," + borderColor + ")";
  }
}
