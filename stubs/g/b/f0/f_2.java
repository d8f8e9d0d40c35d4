package g.b.f0;

import io.reactivex.functions.Consumer;

/** Stand-in for RxJava 2's obfuscated name of Consumer (io.reactivex.functions.Consumer). */
public interface f_2<T> extends Consumer<T> {
}
