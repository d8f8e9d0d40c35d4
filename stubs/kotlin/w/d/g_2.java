package kotlin.w.d;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.internal.DefaultConstructorMarker. */
public final class g_2 {
  private g_2() {
  }
}
