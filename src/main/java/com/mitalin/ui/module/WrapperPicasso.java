/*
 * Wraps Picasso behind one process-wide instance and mirrors its fluent request API. load returns
 * a WrapperRequestCreator around a fresh RequestCreator. Each option call forwards to that
 * RequestCreator and returns the same wrapper, so options accumulate in call order. An into
 * overload, which returns nothing, starts the load and ends the chain.
 */
package com.mitalin.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.VisibleForTesting;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WrapperPicasso implements Wrapper {
  /**
   * Created lazily by with and shared by every caller after that.
   */
  private static WrapperPicasso sInstance;

  /**
   * Package-private; every forwarding call in this class goes through it.
   */
  Picasso picasso;

  @VisibleForTesting
  WrapperPicasso(Picasso picasso) {
    this.picasso = picasso;
  }

  /**
   * Synchronized so that concurrent first calls create only one instance; once it exists, the
   * context passed on later calls is ignored and the first Picasso is reused.
   */
  public static synchronized WrapperPicasso with(Context context) {
    if (sInstance == null) {
      sInstance = new WrapperPicasso(Picasso.with(context));
    }
    return sInstance;
  }

  /**
   * Returns this so that further wrapper calls can be chained.
   */
  public WrapperPicasso cancelRequest(ImageView imageView) {
    this.picasso.cancelRequest(imageView);
    return this;
  }

  public WrapperRequestCreator load(int resourceId) {
    // Each load call wraps a new RequestCreator, so options set on one request never carry over to
    // another.
    return new WrapperRequestCreator(this.picasso.load(resourceId));
  }

  public WrapperRequestCreator load(String path) {
    // When StringUtils.isEmpty(path) is true, Picasso.load receives null instead of the original string.
    path = StringUtils.isEmpty(path) ? null : path;
    return new WrapperRequestCreator(this.picasso.load(path));
  }

  /**
   * Holds one Picasso request and keeps no state of its own beyond the wrapped RequestCreator.
   */
  public static class WrapperRequestCreator {
    private RequestCreator requestCreator;

    public WrapperRequestCreator(RequestCreator requestCreator) {
      this.requestCreator = requestCreator;
    }

    public WrapperRequestCreator centerCrop() {
      this.requestCreator.centerCrop();
      return this;
    }

    public WrapperRequestCreator centerInside() {
      this.requestCreator.centerInside();
      return this;
    }

    public WrapperRequestCreator config(Bitmap.Config config) {
      this.requestCreator.config(config);
      return this;
    }

    public WrapperRequestCreator error(int errorResId) {
      this.requestCreator.error(errorResId);
      return this;
    }

    public WrapperRequestCreator fit() {
      this.requestCreator.fit();
      return this;
    }

    /**
     * Terminal call: hands the accumulated request to a Picasso Target and ends the chain.
     */
    public void into(Target target) {
      this.requestCreator.into(target);
    }

    public WrapperRequestCreator noPlaceholder() {
      this.requestCreator.noPlaceholder();
      return this;
    }

    public WrapperRequestCreator onlyScaleDown() {
      this.requestCreator.onlyScaleDown();
      return this;
    }

    public WrapperRequestCreator placeholder(int placeholderResId) {
      this.requestCreator.placeholder(placeholderResId);
      return this;
    }

    public WrapperRequestCreator priority(Picasso.Priority priority) {
      this.requestCreator.priority(priority);
      return this;
    }

    public WrapperRequestCreator resize(int targetWidth, int targetHeight) {
      this.requestCreator.resize(targetWidth, targetHeight);
      return this;
    }

    public WrapperRequestCreator resizeDimen(int targetWidthResId, int targetHeightResId) {
      this.requestCreator.resizeDimen(targetWidthResId, targetHeightResId);
      return this;
    }

    public WrapperRequestCreator rotate(float degrees) {
      this.requestCreator.rotate(degrees);
      return this;
    }

    public WrapperRequestCreator stableKey(String key) {
      this.requestCreator.stableKey(key);
      return this;
    }

    public WrapperRequestCreator transform(Transformation transformation) {
      this.requestCreator.transform(transformation);
      return this;
    }

    /**
     * Drawable counterpart of error(int); both overloads forward to the same wrapped
     * RequestCreator.
     */
    public WrapperRequestCreator error(Drawable errorDrawable) {
      this.requestCreator.error(errorDrawable);
      return this;
    }

    public void into(ImageView imageView) {
      this.requestCreator.into(imageView);
    }

    public WrapperRequestCreator placeholder(Drawable placeholderDrawable) {
      this.requestCreator.placeholder(placeholderDrawable);
      return this;
    }

    public WrapperRequestCreator rotate(float degrees, float pivotX, float pivotY) {
      this.requestCreator.rotate(degrees, pivotX, pivotY);
      return this;
    }

    public WrapperRequestCreator transform(List<? extends Transformation> transformations) {
      this.requestCreator.transform(transformations);
      return this;
    }

    /**
     * Like into(ImageView), but also passes callback to Picasso so the caller is told whether the
     * load succeeded or failed.
     */
    public void into(ImageView imageView, Callback callback) {
      this.requestCreator.into(imageView, callback);
    }
  }
}
