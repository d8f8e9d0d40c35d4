package kotlin.w.c;

import kotlin.jvm.functions.Function0;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.jvm.functions.Function0. */
public interface a<R> extends Function0<R> {
}
