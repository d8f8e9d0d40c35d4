package io.reactivex.disposables;

/**
 * Stand-in for RxJava 2's obfuscated name of Disposable: a Disposable under the short name the
 * code uses, handing every call on to a real io.reactivex Disposable.
 */
public interface a extends Disposable {

  static a wrap(Disposable disposable) {
    if (disposable instanceof a) {
      return (a) disposable;
    }
    return new a() {
      @Override
      public void dispose() {
        disposable.dispose();
      }

      @Override
      public boolean isDisposed() {
        return disposable.isDisposed();
      }
    };
  }
}
