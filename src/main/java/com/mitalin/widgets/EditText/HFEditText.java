/*
 * An EditText that signals an error by swapping its background: the background present at
 * construction returns when the error is cleared, and a drawable read from the first attribute of
 * ResourceIds.iconAttrs is shown otherwise.
 */
package com.mitalin.widgets.EditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mitalin.ResourceIds;

public class HFEditText extends AppCompatEditText {

  private Drawable errorDrawable;
  private Drawable defaultBackground;

  public HFEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.iconAttrs);
    // Kept so setError(null) can restore it; when attrs is null both drawables stay null, so
    // either setError call leaves no background.
    defaultBackground = getBackground();
    errorDrawable = typedArray.getDrawable(0);

    // Index 2 of the compound drawables is the right-hand one; when present the right padding is
    // halved, so 32 becomes 16.
    if (getCompoundDrawables()[2] != null) {
      int topPadding = getPaddingTop();
      int leftPadding = getPaddingLeft();
      int rightPadding = getPaddingRight();
      int bottomPadding = getPaddingBottom();
      setPadding(leftPadding, topPadding, rightPadding / 2, bottomPadding);
    }

    typedArray.recycle();
  }

  public Drawable getErrorDrawable() {
    return errorDrawable;
  }

  // Shows the error by swapping the background instead of the default error popup.
  @Override
  public void setError(CharSequence error) {
    // Only null versus non-null matters; the message text itself is not used.
    if (error == null) {
      setBackgroundDrawable(defaultBackground);
    } else {
      setBackgroundDrawable(errorDrawable);
    }
  }

  public void setErrorDrawable(Drawable errorDrawable) {
    this.errorDrawable = errorDrawable;
  }
}
