package kotlin.w.c;

import kotlin.jvm.functions.Function4;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.functions.Function4. */
public interface r<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
}
