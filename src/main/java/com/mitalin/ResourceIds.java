package com.mitalin;

import com.mitalin.android.R;

/**
 * Resources the code reads by these names: the country list and the styleable attribute sets of
 * ListCreditCard (tabAttrs), HFEditText (iconAttrs) and CardShadowLayout (dividerAttrs), each in
 * the index order its reader uses.
 */
public final class ResourceIds {
  public static final int countryList = R.raw.country_list;

  public static final int[] tabAttrs = {
      R.attr.listCreditCardBackground,
      R.attr.listCreditCardDivider,
      R.attr.listCreditCardShowFooter,
      R.attr.listCreditCardTitle
  };

  public static final int[] iconAttrs = { R.attr.errorBackground };

  public static final int[] dividerAttrs = { R.attr.shadowType };

  private ResourceIds() {
  }
}
