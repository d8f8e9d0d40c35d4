package g.b.k0;

import g.b.x;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxJava 2's obfuscated name of Schedulers: c() is io(), d() is computation(). */
public final class a {
  private static final x IO = new x(Schedulers.io());
  private static final x COMPUTATION = new x(Schedulers.computation());

  private a() {
  }

  public static x c() {
    return IO;
  }

  public static x d() {
    return COMPUTATION;
  }
}
