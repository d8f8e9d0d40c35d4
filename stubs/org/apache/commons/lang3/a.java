package org.apache.commons.lang3;

/**
 * Stand-in for commons-lang3's obfuscated name of BooleanUtils; each method hands on to the real
 * one: a isFalse, c isNotTrue, d isTrue.
 */
public final class a {
  private a() {
  }

  public static boolean a(Boolean value) {
    return BooleanUtils.isFalse(value);
  }

  public static boolean c(Boolean value) {
    return BooleanUtils.isNotTrue(value);
  }

  public static boolean d(Boolean value) {
    return BooleanUtils.isTrue(value);
  }
}
