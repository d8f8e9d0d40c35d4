package g.b.g0.b;

import g.b.f0.f_2;

/** Stand-in for RxJava 2's obfuscated name of its internal Functions helper: g() is emptyConsumer(). */
public final class a {
  private a() {
  }

  public static <T> f_2<T> g() {
    return value -> { };
  }
}
