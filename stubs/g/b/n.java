package g.b;

import io.reactivex.MaybeSource;

/** Stand-in for RxJava 2's obfuscated name of MaybeSource (io.reactivex.MaybeSource). */
public interface n<T> extends MaybeSource<T> {
}
