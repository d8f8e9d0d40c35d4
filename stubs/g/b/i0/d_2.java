package g.b.i0;

import io.reactivex.observers.DisposableObserver;

/**
 * Stand-in for RxJava 2's obfuscated name of DisposableObserver, whose onStart() is named b() here.
 */
public abstract class d_2<T> extends DisposableObserver<T> {

  @Override
  protected final void onStart() {
    b();
  }

  protected void b() {
  }
}
