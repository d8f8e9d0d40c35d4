package g.b;

import io.reactivex.ObservableSource;

/** Stand-in for RxJava 2's obfuscated name of ObservableSource (io.reactivex.ObservableSource). */
public interface u<T> extends ObservableSource<T> {
}
