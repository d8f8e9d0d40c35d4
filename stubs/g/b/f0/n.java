package g.b.f0;

import io.reactivex.functions.Function;

/** Stand-in for RxJava 2's obfuscated name of Function (io.reactivex.functions.Function). */
public interface n<T, R> extends Function<T, R> {
}
