package g.b.d0.c;

import g.b.x;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Stand-in for RxAndroid's obfuscated name of AndroidSchedulers: a() is mainThread(). */
public final class a {
  private a() {
  }

  public static x a() {
    return new x(AndroidSchedulers.mainThread());
  }
}
