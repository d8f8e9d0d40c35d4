package org.apache.commons.lang3;

/**
 * Stand-in for commons-lang3's obfuscated name of StringUtils; each method hands on to the real
 * one: a capitalize, b compare, f equals, g equalsIgnoreCase, j isBlank, k isEmpty, l isNotBlank,
 * m isNotEmpty, n isNumeric.
 */
public final class c {
  private c() {
  }

  public static String a(String text) {
    return StringUtils.capitalize(text);
  }

  public static int b(String first, String second) {
    return StringUtils.compare(first, second);
  }

  public static boolean f(CharSequence first, CharSequence second) {
    return StringUtils.equals(first, second);
  }

  public static boolean g(CharSequence first, CharSequence second) {
    return StringUtils.equalsIgnoreCase(first, second);
  }

  public static boolean j(CharSequence text) {
    return StringUtils.isBlank(text);
  }

  public static boolean k(CharSequence text) {
    return StringUtils.isEmpty(text);
  }

  public static boolean l(CharSequence text) {
    return StringUtils.isNotBlank(text);
  }

  public static boolean m(CharSequence text) {
    return StringUtils.isNotEmpty(text);
  }

  public static boolean n(CharSequence text) {
    return StringUtils.isNumeric(text);
  }
}
