/*
 * Exposes the RangeFormatter bucketing methods as shared Transformer constants, so callers can
 * pass in a formatter that turns a nullable Boolean or Integer into a label.
 */
package com.mitalin.trace;

import com.mitalin.util.NullSafeUtils;

public interface Formatters {
  NullSafeUtils.Transformer<Boolean, String> booleanFormatter = RangeFormatter::formatBoolean;
  NullSafeUtils.Transformer<Integer, String> countFormatter = RangeFormatter::bucketCount;
  NullSafeUtils.Transformer<Integer, String> smallCountFormatter = RangeFormatter::bucketSmallCount;
  NullSafeUtils.Transformer<Integer, String> zeroTo10Formatter = RangeFormatter::bucketZeroTo10;
}
