package kotlin.r;

import kotlin.collections.ArraysKt;

/** Stand-in for the Kotlin stdlib's obfuscated name of ArraysKt: m() is plus(byte[], byte[]). */
public final class d_2 {
  private d_2() {
  }

  public static byte[] m(byte[] first, byte[] second) {
    return ArraysKt.plus(first, second);
  }
}
