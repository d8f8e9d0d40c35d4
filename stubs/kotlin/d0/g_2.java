package kotlin.d0;

import kotlin.text.StringsKt;

/**
 * Stand-in for the Kotlin stdlib's obfuscated name of StringsKt: C0 last(CharSequence),
 * D endsWith$default (the Kotlin default-argument bridge: mask 2 means ignoreCase = false).
 */
public final class g_2 {
  private g_2() {
  }

  public static char C0(CharSequence text) {
    return StringsKt.last(text);
  }

  public static boolean D(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.endsWith(text, suffix, (mask & 2) != 0 ? false : ignoreCase);
  }
}
