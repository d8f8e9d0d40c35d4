package g.b.i0;

import io.reactivex.observers.TestObserver;

/** Stand-in for RxJava 2's obfuscated name of TestObserver (io.reactivex.observers.TestObserver). */
public class g_2<T> extends TestObserver<T> {
}
