package org.apache.commons.lang3;

/**
 * Stand-in for commons-lang3's obfuscated name of BooleanUtils; each method hands on to the real
 * one: a isFalse, b isNotFalse, c isNotTrue, d isTrue, e toBooleanDefaultIfNull.
 */
public final class a {
  private a() {
  }

  public static boolean a(Boolean value) {
    return BooleanUtils.isFalse(value);
  }

  public static boolean b(Boolean value) {
    return BooleanUtils.isNotFalse(value);
  }

  public static boolean c(Boolean value) {
    return BooleanUtils.isNotTrue(value);
  }

  public static boolean d(Boolean value) {
    return BooleanUtils.isTrue(value);
  }

  public static boolean e(Boolean value, boolean valueIfNull) {
    return BooleanUtils.toBooleanDefaultIfNull(value, valueIfNull);
  }
}
