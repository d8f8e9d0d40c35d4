package kotlin.w.d;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.internal.Intrinsics; each method
 * hands on to the real one: a areEqual, b checkExpressionValueIsNotNull, c checkNotNull,
 * d checkNotNullExpressionValue, e checkNotNullParameter, f checkParameterIsNotNull.
 */
public final class m {
  private m() {
  }

  public static boolean a(Object first, Object second) {
    return Intrinsics.areEqual(first, second);
  }

  public static void b(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void c(Object value) {
    Intrinsics.checkNotNull(value);
  }

  public static void d(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void e(Object value, String paramName) {
    Intrinsics.checkNotNullParameter(value, paramName);
  }

  public static void f(Object value, String paramName) {
    Intrinsics.checkNotNullParameter(value, paramName);
  }
}
