package g.b.f0;

import io.reactivex.functions.Action;

/** Stand-in for RxJava 2's obfuscated name of Action (io.reactivex.functions.Action). */
public interface a extends Action {
}
