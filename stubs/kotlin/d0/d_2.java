package kotlin.d0;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.text.Charsets: a is UTF_8. */
public final class d_2 {
  public static final Charset a = Charsets.UTF_8;

  private d_2() {
  }
}
