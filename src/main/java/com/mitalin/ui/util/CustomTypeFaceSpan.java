package com.mitalin.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Swaps in a custom typeface while keeping the paint's current style.
 */
public class CustomTypeFaceSpan extends MetricAffectingSpan {
  /** The typeface applied wherever this span is attached */
  private final Typeface typeface;

  /**
   * Load the {@link Typeface} and apply to a {@link Spannable}.
   *
   * @param typeface of FontFamily.
   */
  public CustomTypeFaceSpan(Typeface typeface) {
    this.typeface = typeface;
  }

  @Override
  public void updateDrawState(TextPaint drawState) {
    update(drawState);
  }

  @Override
  public void updateMeasureState(@NonNull TextPaint paint) {
    update(paint);
  }

  /**
   * Retrieve style information from typeface and apply that anywhere where this span is attached
   * too.
   *
   * @param p paint
   */
  private void update(TextPaint p) {
    // Reuse the current bold or italic style so it survives the font family change.
    Typeface old = p.getTypeface();
    int prevStyle = old == null ? Typeface.NORMAL : old.getStyle();
    p.setTypeface(Typeface.create(typeface, prevStyle));
  }

  /**
   * Formatting text string into tag (HTML/XML) that can rendered inside a spannable with custom font
   * or color attribute.
   *
   * @param input rich text input format
   * @param context context
   */
  public static SpannableStringBuilder processStyleTag(String input, Context context) {
    // split the input at each "<b " tag, then match the attributes of every part with regex
    String[] parts = input.split("<b\\s");
    String attr;
    // Matches attributes like "font=@font/bold>Hi" taken from "<b font=@font/bold>Hi</b>". That
    // gives type "font", name "bold" and text "Hi".
    Pattern pattern = Pattern.compile("(\\w*=@\\w*/\\w*\\W([\\w\\s\\d.,!'฿]+))");
    // Built on input, but reset to each split part before searching.
    Matcher match = pattern.matcher(input);
    SpannableStringBuilder ssb = new SpannableStringBuilder(input);

    for (String txt : parts) {
      match.reset(txt);
      while (match.find()) {
        attr = match.group();
        String subStrAttr =
            attr.substring(attr.indexOf(">")).replace(">", "");
        String nameIdSrc =
            attr.substring(attr.indexOf("/"), attr.indexOf(subStrAttr) - 1).replace("/", "");
        String typeIdSrc =
            attr.substring(attr.indexOf("@"), attr.indexOf("/")).replace("@", "");
        // The resource is looked up by name and type in this app's package.
        int resId =
            context.getResources().getIdentifier(nameIdSrc, typeIdSrc, context.getPackageName());
        if (typeIdSrc.equals("font")) {
          Typeface customFont = ResourcesCompat.getFont(context, resId);
          // apply span into input text
          ssb.setSpan(
              new CustomTypeFaceSpan(customFont),
              input.indexOf(subStrAttr),
              input.indexOf(subStrAttr) + subStrAttr.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // The 3 is the length of "<b ". This removes the opening tag up to the styled text.
          ssb.delete(input.indexOf(txt) - 3, input.indexOf(subStrAttr));
          // input is kept equal to ssb, so indexOf positions match the builder after each delete.
          input = ssb.toString();
          // The 4 is the length of "</b>", the closing tag right after the text.
          ssb.delete(
              input.indexOf(subStrAttr) + subStrAttr.length(),
              input.indexOf(subStrAttr) + (subStrAttr.length() + 4));
          input = ssb.toString();
        } else if (typeIdSrc.equals("color")) {
          ssb.setSpan(
              new ForegroundColorSpan(ContextCompat.getColor(context, resId)),
              input.indexOf(subStrAttr),
              input.indexOf(subStrAttr) + subStrAttr.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          ssb.delete(input.indexOf(txt) - 3, input.indexOf(subStrAttr));
          input = ssb.toString();
          ssb.delete(
              input.indexOf(subStrAttr) + subStrAttr.length(),
              input.indexOf(subStrAttr) + (subStrAttr.length() + 4));
          input = ssb.toString();
        }
      }
    }
    return ssb;
  }
}
