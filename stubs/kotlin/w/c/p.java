package kotlin.w.c;

import kotlin.jvm.functions.Function2;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.functions.Function2. */
public interface p<P1, P2, R> extends Function2<P1, P2, R> {
}
